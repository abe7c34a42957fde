/*
 * Wraps one private SharedPreferences file with typed getters and setters; setters commit
 * synchronously and getters return "", 0 or false for a missing key.
 */
package com.dalvotor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvotor.utils.futils.FLogger;

/**
 * Static access to the "dalvotor_util" preferences file; each accessor uses the Context passed to it.
 */
public class SpUtils {

    /**
     * Only setContext writes this field; none of the accessors read it.
     */
    private static Context context;

    public static void setContext(Context context) {
        SpUtils.context = context;
    }

    /**
     * Returning null for a null context lets callers test for it instead of throwing.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("dalvotor_util", Context.MODE_PRIVATE);
    }

    public static void setStringValue(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor e = sp.edit();
            e.putString(key, value);
            e.commit();
        }
    }

    public static String getStringValue(Context context, String key) {
        // Only the string accessors tolerate a null context; a null context gives "".
        return getPreferences(context) == null ? "" : getPreferences(context).getString(key, "");
    }

    /**
     * Needs a non-null context: there is no null check before sp.edit().
     */
    public static void setIntValue(Context context, String key, int value) {
        FLogger.d("set key:" + key + ",value:" + value);
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        e.putInt(key, value);
        e.commit();
    }

    /**
     * Needs a non-null context; logs and returns 0 when the key is missing.
     */
    public static int getIntValue(Context context, String key) {
        int value = getPreferences(context).getInt(key, 0);
        FLogger.d("get key:" + key + ",value:" + value);
        return value;
    }

    public static void setLongValue(Context context, String key, long value) {
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        e.putLong(key, value);
        e.commit();
    }

    public static long getLongValue(Context context, String key) {
        return getPreferences(context).getLong(key, 0);
    }

    public static void setBooleanValue(Context context, String key, Boolean value) {
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    /**
     * Needs a non-null context; returns false for a missing key.
     */
    public static Boolean getBooleanValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }
}
