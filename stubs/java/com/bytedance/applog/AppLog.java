// Stand-in for ByteDance's AppLog SDK: prints each call and keeps it in `calls` (GameReportHelper's too).
package com.bytedance.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    /** Every AppLog and GameReportHelper call received, e.g. "GameReportHelper.onEventRegister(dalvotor, true)". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void log(String call) {
        System.out.println("advert " + call);
        calls.add(call);
    }

    public static void setEnableLog(boolean enable) {
        log("AppLog.setEnableLog(" + enable + ")");
    }

    /**
     * Unlike ByteDance's AppLog, init starts no reporting; it only records the config.
     */
    public static void init(Context context, InitConfig config) {
        log("AppLog.init(" + config.appId + ", " + config.channel + ", uri=" + config.uriConfig + ", play=" + config.enablePlay + ")");
    }
}
