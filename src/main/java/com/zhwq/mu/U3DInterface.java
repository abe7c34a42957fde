/*
 * Sends SDK messages to Unity. SendMessage and Call both forward to UnitySendMessage on
 * GAME_OBJECT: the first argument names the method and the second is its one string argument.
 */
package com.zhwq.mu;

import com.unity3d.player.UnityPlayer;

/**
 * 向 Unity 场景中的 SDK 对象发送消息
 */
public class U3DInterface {
    /** 接收消息的 Unity 对象名 */
    public static final String GAME_OBJECT = "SDKManager";

    public static void SendMessage(String type, String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, type, msg);
    }

    public static void Call(String method, String arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
    }
}
