/*
 * Static logging over android.util.Log, with several names for each level. print, log and info log
 * at info level, d and debug at debug level, and the e, error and exception variants at error
 * level.
 */
package cn.dalvotor.commonsdk.util.log;

import android.util.Log;

/**
 * SDK 日志：android.util.Log 输出，未指定 tag 时用 "dalvotor_common"
 */
public class LogUtil {

    /**
     * Default tag for the overloads that take no tag; NoticeTest looks up log lines under it.
     */
    private static final String TAG = "dalvotor_common";

    public static void print(Object msg) {
        // String.valueOf turns a null message into the text "null", so null is never passed on to
        // Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e) {
        // Passing e as the third argument appends its stack trace to the message.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void printException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
