// Stand-in for Tencent's GDT user-action SDK (GDTAction): prints each call and keeps it in `calls`.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {
    /** Every call received, e.g. "GDTAction.logAction(REGISTER)". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void log(String call) {
        System.out.println("advert " + call);
        calls.add(call);
    }

    /**
     * secretKey is dropped, unlike Tencent's SDK, which needs it to start reporting.
     */
    public static void init(Context context, String actionSetId, String secretKey) {
        log("GDTAction.init(" + actionSetId + ")");
    }

    public static void logAction(String type) {
        log("GDTAction.logAction(" + type + ")");
    }

    public static void logAction(String type, JSONObject params) {
        log("GDTAction.logAction(" + type + ", " + params + ")");
    }
}
