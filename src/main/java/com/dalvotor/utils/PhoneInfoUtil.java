/*
 * Gathers device and environment attributes as strings: app label, model, Wi-Fi MAC, a device
 * identifier, location, screen size, SIM operator and a network-class code, plus a notification
 * flag kept in its own preferences file. The identifier follows a fallback chain: the IMEI when
 * READ_PHONE_STATE is granted and a value comes back, else the OAID held in memory by the OaidUtil
 * singleton, else the OAID stored under "dalvotor_oaid" through SpUtils, else a string built from
 * Build fields. Most getters catch exceptions and return a fixed fallback such as "", "0,0" or
 * "4".
 */
package com.dalvotor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.Stack;
import com.dalvotor.utils.futils.FLogger;
import cn.dalvotor.commonsdk.util.LocationUtil2;

public class PhoneInfoUtil {


    /**
     * Static synchronized, so calls lock on the class object; returns null when the package lookup
     * or label loading throws.
     */
    public synchronized static String getAppName(Context context) {
        String appName = null;
        try {

            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getApplicationInfo(context.getPackageName(), 0).loadLabel(packageManager).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * The catch returns an empty string, so callers get "" rather than an exception.
     */
    public static String getPhoneType() {
        String type;
        try {
            type = android.os.Build.MODEL;// 手机型号
        } catch (Exception e) {
            type = "";
            e.printStackTrace();
        }
        return type;
    }

    /**
     * A missing Wi-Fi service or connection info makes a call throw; that is caught and turns into
     * an empty string.
     */
    public static String getMacAddress(Context context) {
        String macAddress;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();

        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * Builds a value that stays the same across calls on the same build: "zjwl" followed by the
     * last decimal digit of the length of each of thirteen Build strings, in the order read here.
     * For example, a BRAND of "google" (6 chars) adds 6 and a MODEL of "Pixel 7" (7 chars) adds 7,
     * so the result is always 17 characters. The context argument is not read.
     */
    private static String getCustomImei(Context context) {
        String BOARD = android.os.Build.BOARD; // 主板
        String BRAND = android.os.Build.BRAND;
        String CPU_ABI = android.os.Build.CPU_ABI; // cpu
        String DEVICE = android.os.Build.DEVICE; // 设备
        String DISPLAY = android.os.Build.DISPLAY; // 显示屏参数
        String HOST = android.os.Build.HOST; // 主机
        String ID = android.os.Build.ID;
        String MANUFACTURER = android.os.Build.MANUFACTURER; // 制造商
        String MODEL = android.os.Build.MODEL; // 手机型号
        String PRODUCT = android.os.Build.PRODUCT; // 产品
        String TAGS = android.os.Build.TAGS; // 描述 Build 的标签
        String TYPE = android.os.Build.TYPE; // Builder 类型
        String USER = android.os.Build.USER; // USER

        return "zjwl" + BOARD.length() % 10 + BRAND.length() % 10 + CPU_ABI.length() % 10 + DEVICE.length()
                % 10 + DISPLAY.length() % 10 + HOST.length() % 10
                + ID.length() % 10 + MANUFACTURER.length() % 10
                + MODEL.length() % 10 + PRODUCT.length() % 10
                + TAGS.length() % 10 + TYPE.length() % 10 + USER.length()
                % 10;
    }

    /**
     * Returns a real IMEI only when the permission is granted and the telephony read yields a
     * non-empty value; every other path ends in the same OAID-then-synthetic fallback, so the
     * result is never empty unless a stored OAID or Build value is.
     */
    @SuppressLint("MissingPermission")
    public static String getImeiFitstCode(Context context) {
        String imei;

        // Without READ_PHONE_STATE the telephony service is never touched, which avoids a
        // SecurityException.
        if (!PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {

            if (!TextUtils.isEmpty(OaidUtil.getInstance().getOaid())) {
                imei = OaidUtil.getInstance().getOaid();
            } else {
                String oaid = SpUtils.getStringValue(context, "dalvotor_oaid");
                if (!TextUtils.isEmpty(oaid)) {
                    imei = oaid;
                    // Copying the stored OAID into the singleton lets later calls return it
                    // without reading preferences again.
                    OaidUtil.getInstance().setOaid(oaid);
                } else {
                    imei = getCustomImei(context);
                }
            }

            return imei;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                String imeiNum;

                // Above API 28 getImei is called directly; older releases go through
                // Stack.getDeviceId instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    imeiNum = telephonyManager.getImei();
                } else {
                    imeiNum = Stack.getDeviceId(telephonyManager);
                }

                FLogger.d("imei:" + imeiNum);

                // An empty or null IMEI, for example on a device with no phone radio, is treated
                // like a missing permission.
                if (TextUtils.isEmpty(imeiNum)) {
                    if (!TextUtils.isEmpty(OaidUtil.getInstance().getOaid())) {
                        return OaidUtil.getInstance().getOaid();
                    } else {
                        String oaid = SpUtils.getStringValue(context, "dalvotor_oaid");
                        if (!TextUtils.isEmpty(oaid)) {
                            OaidUtil.getInstance().setOaid(oaid);
                            return oaid;
                        } else {
                            return getCustomImei(context);
                        }

                    }
                } else {
                    return imeiNum;
                }

            } catch (Exception e) {
                // The exception is only logged; control falls through to the fallback chain below.
                FLogger.d("Exception while get imei: " + e.getMessage());

            }
        }

        // Reached when the telephony service is null or the read threw.
        if (!TextUtils.isEmpty(OaidUtil.getInstance().getOaid())) {
            imei = OaidUtil.getInstance().getOaid();
        } else {
            String oaid = SpUtils.getStringValue(context, "dalvotor_oaid");
            if (!TextUtils.isEmpty(oaid)) {
                imei = oaid;
                OaidUtil.getInstance().setOaid(oaid);
            } else {
                imei = getCustomImei(context);
            }
        }

        return imei;
    }

    /**
     * Same OAID lookup as the identifier chain, but ends with an empty string instead of the
     * synthetic value, so "" means no OAID is known.
     */
    public static String getOaidCode(Context context) {
        String result;
        if (!TextUtils.isEmpty(OaidUtil.getInstance().getOaid())) {
            result = OaidUtil.getInstance().getOaid();
        } else {
            String oaid = SpUtils.getStringValue(context, "dalvotor_oaid");
            if (!TextUtils.isEmpty(oaid)) {
                result = oaid;
                OaidUtil.getInstance().setOaid(oaid);
            } else {
                result = "";
            }
        }

        return result;
    }

    /**
     * Formats as "latitude,longitude"; for example 31.2 and 121.5 give "31.2,121.5". A null
     * location or any exception leaves the "0,0" default.
     */
    public static String getLocation(Context context) {
        String result = "0,0";
        try {
            Location location = LocationUtil2.getLocation(context);
            if (location != null) {
                result = location.getLatitude() + "," + location.getLongitude();
            }
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Unlike the other getters, nothing here catches exceptions. The result is width then height
     * in pixels, such as "1080*2340".
     */
    public static String getDisplay(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels;// 得到分辨率
    }

    /**
     * Returns the SIM operator code, or "4" when it is empty or the lookup throws.
     */
    public static String getOper(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            if (operator.length() > 0) {
                return operator;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "4";

    }

    /**
     * Returns a code: "1" for the listed 3G subtypes and "2" for any other subtype while mobile is
     * connected or connecting, "3" for connected or connecting Wi-Fi, and "4" otherwise or on
     * exception. Mobile is checked first, so when both links are up the result reflects mobile.
     */
    public static String getNet(Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without a mobile radio has no mobile info.
            NetworkInfo gprsInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();
            NetworkInfo.State wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
                // This reads the active network's subtype. The 3G subtypes 3, 5, 6, 8 and 12 give
                // "1", and every other value gives "2".
                int subtype = conn.getActiveNetworkInfo().getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "1";
                }
                return "2";
            } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return "3";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "4";
    }

    /**
     * Reads its own "kkk_notice_state" file, not SpUtils's, and defaults to true until
     * setNoticeState stores a value.
     */
    public static boolean getNoticeState(Context context) {

        SharedPreferences shared = context.getSharedPreferences("kkk_notice_state", Context.MODE_PRIVATE);

        return shared.getBoolean("notice_state", true);
    }

    public static void setNoticeState(Context context, boolean flag) {
        SharedPreferences shared = context.getSharedPreferences("kkk_notice_state", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = shared.edit();

        editor.putBoolean("notice_state", flag);

        // commit writes synchronously before returning, so a read right after this sees the new
        // flag.
        editor.commit();
    }


}
