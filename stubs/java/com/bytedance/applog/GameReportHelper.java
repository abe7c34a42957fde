// Stand-in for ByteDance's AppLog SDK: game event reports, printed and kept in AppLog.calls.
package com.bytedance.applog;

public class GameReportHelper {
    /**
     * Unlike ByteDance's SDK, the event is never sent anywhere.
     */
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.log("GameReportHelper.onEventRegister(" + method + ", " + isSuccess + ")");
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
            String paymentChannel, String currency, boolean isSuccess, int amount) {
        AppLog.log("GameReportHelper.onEventPurchase(" + contentType + ", " + contentName + ", " + contentId + ", "
                + contentNum + ", " + paymentChannel + ", " + currency + ", " + isSuccess + ", " + amount + ")");
    }
}
