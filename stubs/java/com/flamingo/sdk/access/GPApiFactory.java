// Stand-in for the Guopan channel SDK: hands out the API object; its static fields let tests and the start runner
// read what the SDK received and choose the next answers.
package com.flamingo.sdk.access;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GPApiFactory {
    /** One line for each call the SDK received, e.g. "login", "buy price=6 ...", "upload type=102 ...". */
    public static final List<String> received = new CopyOnWriteArrayList<>();
    /** The next buy answers paid (0); otherwise every buy answers not paid. */
    public static boolean payNext;
    /** The next login or reLogin answers failure (1). */
    public static boolean failNextLogin;
    /** Code the exit dialog answers: 0 = cancel (default), 1 = confirm exit. */
    public static int exitCode;
    static GPApi api;

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(getGPApi());
    }

    public static IGPApi getGPApi() {
        if (api == null) {
            api = new GPApi();
        }
        return api;
    }

    /** The player logs out inside the SDK: tells the inner-event observer. */
    public static void fireSdkLogout() {
        if (api != null && api.eventObserver != null) {
            api.uin = null;
            api.eventObserver.onSdkLogout();
        }
    }

    public static void reset() {
        received.clear();
        payNext = false;
        failNextLogin = false;
        exitCode = 0;
        api = null;
    }
}
