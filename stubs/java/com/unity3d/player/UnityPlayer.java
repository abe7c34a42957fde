// Stand-in for the Unity engine's UnityPlayer: holds the game activity and keeps what the game sends to Unity.
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Every message sent to Unity, as "method msg". */
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    /**
     * No engine receives the message, unlike Unity; sent also drops gameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String msg) {
        System.out.println("Unity <- " + gameObject + "." + method + "(" + msg + ")");
        sent.add(method + " " + msg);
    }
}
