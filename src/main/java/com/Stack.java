/*
 * Thin static wrappers that read device identifiers from the telephony service, the secure
 * settings and an IdSupplier.
 */
package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 设备标识的读取入口
 */
public class Stack {

    /**
     * IMEI/MEID；无权限或读取失败时为 null
     */
    public static String getDeviceId(TelephonyManager telephonyManager) {
        // Any exception becomes null, for example a SecurityException when READ_PHONE_STATE is
        // missing, or a null manager.
        try {
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String secureGetString(ContentResolver resolver, String name) {
        // Returns null when the named setting has no value.
        return Settings.Secure.getString(resolver, name);
    }

    /**
     * Unlike getDeviceId, these three catch nothing, so a null supplier throws.
     */
    public static String getOAID(IdSupplier supplier) {
        return supplier.getOAID();
    }

    public static String getVAID(IdSupplier supplier) {
        return supplier.getVAID();
    }

    public static String getAAID(IdSupplier supplier) {
        return supplier.getAAID();
    }
}
