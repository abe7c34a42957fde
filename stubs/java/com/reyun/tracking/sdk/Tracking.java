// Stand-in for ReYun's Tracking SDK: prints each call and keeps it in `calls`.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracking {
    /** Every call received, e.g. "Tracking.setOrder(ORD1, CNY, 6)". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Unlike ReYun's SDK, no call reaches any server; logging is all each method does.
     */
    private static void log(String call) {
        System.out.println("advert " + call);
        calls.add(call);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        log("Tracking.initWithKeyAndChannelId(" + appKey + ", " + channelId + ")");
    }

    public static void setRegisterWithAccountID(String accountId) {
        log("Tracking.setRegisterWithAccountID(" + accountId + ")");
    }

    public static void setLoginSuccessBusiness(String accountId) {
        log("Tracking.setLoginSuccessBusiness(" + accountId + ")");
    }

    public static void setOrder(String transactionId, String currencyType, int amount) {
        log("Tracking.setOrder(" + transactionId + ", " + currencyType + ", " + amount + ")");
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, int amount) {
        log("Tracking.setPayment(" + transactionId + ", " + paymentType + ", " + currencyType + ", " + amount + ")");
    }

    public static void setEvent(String eventName) {
        log("Tracking.setEvent(" + eventName + ")");
    }

    public static void exitSdk() {
        log("Tracking.exitSdk()");
    }
}
