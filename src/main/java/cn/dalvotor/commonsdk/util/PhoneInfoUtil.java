/*
 * Static helpers that read the app's own manifest meta-data, package info, assets and device state
 * (network, Wi-Fi, telephony, display, build fields) and return them as strings, ints or arrays.
 * Most getters follow one pattern: they fetch ApplicationInfo with GET_META_DATA for the calling
 * app's package, read one or more typed keys from its Bundle, and fall back to a preset default
 * when the package lookup throws NameNotFoundException. A few methods chain others. getRealFromId
 * falls through ApiClient, a stored channel and getConfigFromId. getUname and getMobile pass
 * device strings from getMacAddress, getDevice and getSerial to SignUtil.sign. getMacAddress picks
 * its route by SDK level.
 */
package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.log.LogUtil;
import cn.dalvotor.commonsdk.util.encode.sign.SignUtil;

import com.Stack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Every method is static and gets its inputs as arguments. The class itself holds only the public
 * isFirst flag, so calls have no required order; persisted values are read through SpUtils and
 * EncryptedFileStore.
 */
public class PhoneInfoUtil {
    public static boolean isFirst = true;
    //获取Ip地址
    public static String GetHostIp(Context context) {
        // Chooses the source by Wi-Fi state. With Wi-Fi enabled, the connection's packed IPv4 int
        // is turned into dotted text by intToIp. With Wi-Fi off, the first non-loopback IPv4
        // address found on the network interfaces is used, which is how a mobile-data address is
        // reported.
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // 0 means Wi-Fi is on but not connected, so the interfaces are asked instead.
            return ipAddress == 0 ? getLocalIpAddress() : intToIp(ipAddress);
        } else {
            return getLocalIpAddress();
        }
    }
    /**
     * Scans the interfaces for one named wlan0, ignoring case, and formats its hardware address as
     * uppercase colon-separated hex pairs. It returns "" when wlan0 exposes no hardware address,
     * and null when no wlan0 exists or enumeration throws. getAdresseMAC relies on that
     * difference: only null sends it on to readMacFromSysFile.
     */
    @SuppressLint("NewApi")
    private static String getWlanMacAddress() {
        String wlan0Str = null;
        try {
            List<NetworkInterface> interfaces = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    //取wlan0的值
                    byte[] addrs = networkInterface.getHardwareAddress();
                    if (addrs == null) {
                        return "";
                    }

                    StringBuilder builder = new StringBuilder();
                    for (byte b : addrs) {
                        // Each byte becomes two uppercase hex digits followed by a colon. The
                        // formatter treats a Byte argument as unsigned, so a negative byte such as
                        // -86 prints as AA. For example, {0x00, 0x1A} builds "00:1A:" before the
                        // trailing colon is removed.
                        builder.append(String.format("%02X:", b));
                    }
                    // Drops the colon after the last pair. The length check matters only for a
                    // zero-length address array, where there is nothing to remove.
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    wlan0Str = builder.toString();
                    return wlan0Str;
                }
            }
        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return wlan0Str;
    }
    /**
     * Takes the lowest byte as the first octet and shifts by 0, 8, 16 and 24. Because >> binds
     * tighter than &, each term masks the already shifted value, which also strips the sign bits
     * that the arithmetic shift copies in. Example: 0x0101A8C0 gives 192.168.1.1.
     */
    private static String intToIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." + (0xFF & ipAddress >> 8) + "." + (0xFF & ipAddress >> 16) + "."
                + (0xFF & ipAddress >> 24);
    }

    /**
     * Records the current Wi-Fi state, turns Wi-Fi on, reads the sysfs address file for wlan0 as
     * text, then sets Wi-Fi back. The file content is returned as read, with no trimming.
     */
    private static String readMacFromSysFile(WifiManager wifiManager) throws IOException {
        final int wifiStatus = wifiManager.getWifiState();
        wifiManager.setWifiEnabled(true);
        File wlan0 = new File("/sys/class/net/wlan0/address");
        FileInputStream fin = new FileInputStream(wlan0);
        String macStr = readStreamToString(fin);
        fin.close();
        // Wi-Fi stays enabled only if the recorded state was exactly WIFI_STATE_ENABLED. Any other
        // recorded state, such as disabled, enabling, disabling or unknown, turns it off again.
        wifiManager.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == wifiStatus);
        return macStr;
    }
    /**
     * Decodes the stream as UTF-8 in 2048-char chunks into a StringWriter and closes the stream in
     * the finally block, even when reading throws. A null stream returns the literal text "No
     * Contents" instead of an empty string.
     */
    private static String readStreamToString(InputStream in) throws IOException {

        String content = "No Contents";

        if (in != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[2048];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            content = writer.toString();
        }

        return content;
    }

    /**
     * 订单号长度不足时在末尾用 "z" 补全
     *
     * @param cpOrder 订单号
     * @param oderlength 需求的长度
     * @return 补全后的订单号
     */
    public static String autoCompletion(String cpOrder, int oderlength) {
        // A null or empty order number returns "". A shorter one is padded with 'z' up to
        // oderlength, for example ("A12", 6) appends three z's to give "A12zzz". An order that is
        // longer or of equal length comes back unchanged, with no truncation, so a zero or
        // negative oderlength also returns the input as is.
        String Oder = "";
        if (TextUtils.isEmpty(cpOrder)) {
            return Oder;
        } else {
            StringBuffer sb = new StringBuffer(cpOrder);
            int length = cpOrder.length();
            if (length < oderlength) {
                int i = oderlength - length;
                for (int j = 0; j < i; j++) {
                    sb.append("z");
                }
                Oder = sb.toString();
                Logger.d(""+sb.toString(),"自动补全订单AutoCompletion Oder");
            } else if (length > oderlength) {
                Logger.d("订单号长度大于需求的长度","AutoCompletion");
                Oder = cpOrder;
            } else {
                Oder = cpOrder;
            }
        }
        return Oder;
    }
    /**
     * Walks every interface and each of its addresses in platform enumeration order, and returns
     * the first IPv4 address that is not loopback. IPv6 addresses are skipped. If several
     * interfaces are up, whichever the platform lists first wins. A SocketException or finding no
     * match yields "".
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return "";
    }
    /**
     * Returns true when either the mobile or the Wi-Fi network info reports CONNECTED or
     * CONNECTING. CONNECTING counts, so true can be returned before traffic can flow. Both
     * branches set the same flag, so the order of the two tests does not change the result.
     */
    public static boolean checkNetworkState(Context context)
    {
        boolean flag = false;
        //得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio, such as a Wi-Fi-only tablet, has no mobile info.
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        //去进行判断网络是否连接
        if (mobileState == NetworkInfo.State.CONNECTED || mobileState ==
                NetworkInfo.State.CONNECTING)
        {
            flag = true;
        }
        else if (wifiState == NetworkInfo.State.CONNECTED || wifiState ==
                NetworkInfo.State.CONNECTING)
        {
            flag = true;
        }

        return flag;
    }

    /**
     * Resolves ContextCompat by reflection, first from the support library package and then from
     * androidx, so this class needs neither at compile time. If neither class loads, permission is
     * assumed granted. Any failure while looking up or invoking checkSelfPermission is logged and
     * also leaves true. Only an explicit result other than PERMISSION_GRANTED returns false, after
     * logging the manifest line the app should declare.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean hasPermission = true;
        Class clazz = null;
        try {
            clazz = Class.forName("android.support.v4.content.ContextCompat");
        }catch (Exception e){

        }
        if (clazz == null) {
            try {
                clazz = Class.forName("androidx.core.content.ContextCompat");
            }catch (Exception e){

            }
        }
        if(clazz == null){
            return hasPermission;
        }
        try {
            Method method = clazz.getMethod("checkSelfPermission", Context.class, String.class);
            // The static method is invoked with a null receiver, and its int result comes back
            // boxed as an Integer. It is unboxed for the comparison below, where
            // PERMISSION_GRANTED is 0 and a denial is -1.
            Integer result = (Integer) method.invoke(null, context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                Logger.d("请在AndroidManifest.xml文件中添加:\n<uses-permission android:name="
                        + "\"" + permission + "\" />");
                hasPermission = false;
            }
        } catch (Exception e) {
            Logger.d("Exception while check has permission " + permission + " Exception:" + e);
        }
        return hasPermission;
    }
    /**
     * 获取07073渠道参数CY_PARTNERID
     *
     * @return int
     */
    public static int get07073CId(Context context) {
        // Reads an int partner ID from the app meta-data. Bundle.getInt returns 0 when the key is
        // absent or holds a non-int value, so 0 covers unset, wrongly typed and failed-lookup
        // cases alike.
        PackageManager pm = context.getPackageManager();
        int cid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            cid = bundle.getInt("CY_PARTNERID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return cid;
    }

    /**
     * 获取07073渠道参数CY_SECRET
     *
     * @return String
     */
    public static String get07073Key(Context context) {
        // Reads a string secret from meta-data. Bundle.getString returns null for a missing or
        // non-string key, so callers can get null. The "" default appears only when the package
        // lookup fails.
        PackageManager pm = context.getPackageManager();
        String appkey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appkey = bundle.getString("CY_SECRET");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取GOWAN_WXAPPID
     *
     * @return String
     */
    public static String get3KWXAppID(Context context) {
        // String meta-data lookup. A missing key yields null rather than the initial "", because
        // the getString result replaces it unconditionally.
        PackageManager pm = context.getPackageManager();
        String DALVOTOR_WXAPPID = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            DALVOTOR_WXAPPID = bundle.getString("DALVOTOR_WXAPPID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return DALVOTOR_WXAPPID;
    }

    /**
     * 获取YW_APPID
     *
     * @return int
     */

    public static int getAYWAppId(Context context) {
        // Int meta-data lookup. The result is 0 when the key is absent, holds a non-int value, or
        // the package is not found.
        PackageManager pm = context.getPackageManager();
        int appId = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appId = bundle.getInt("YW_APPID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;

    }

    /**
     * 获取Adresse MAC
     */
    public static String getAdresseMAC(Context context) {
        // Returns the connection info's MAC unless it equals the 02:00:00:00:00:00 value the
        // platform reports when it withholds the address. In that case it tries getWlanMacAddress
        // first, and only when that returns null it reads the sysfs file. An exception in either
        // fallback returns the 02:00:00:00:00:00 value itself. Note that getWlanMacAddress can
        // return "", which is passed straight back to the caller.
        String macSerial = "";
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifiMan.getConnectionInfo();
        if(info != null) {
            if ("02:00:00:00:00:00".equals(info.getMacAddress())) {
                try {
                    macSerial = getWlanMacAddress();
                    if (macSerial != null) {
                        return macSerial;
                    } else {
                        return readMacFromSysFile(wifiMan);
                    }
                } catch (IOException e) {
                    Log.e("MobileAccess",
                            "Erreur lecture propriete Adresse MAC");
                } catch (Exception e) {
                    Log.e("MobileAcces",
                            "Erreur lecture propriete Adresse MAC ");
                }
                return "02:00:00:00:00:00";
            }else {
                // A connection info whose MAC is null gives "", so this branch never returns null.
                if (info!=null&&info.getMacAddress()!=null){
                    return info.getMacAddress();
                }else {
                    return "";
                }
            }

        }else {
            return "";
        }
    }

    /**
     * 获取广告渠道号
     *
     * @return String
     */
    public static String getAdvertChanleId(Context context) {
        // Reads the advert channel with Bundle.get plus toString, so both int and string values
        // work; for example, an int 105 becomes "105". A missing key makes toString throw inside
        // the try. The broad catch logs that no advert channel is needed and leaves "".
        if (context == null) {
            Log.e("123", "ctx == null");
        }
        String ChannelId = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            ChannelId = bundle.get("DALVOTOR_ADVERT_CHANNEL").toString();
        } catch (Exception e) {
            Logger.d("不需要设置广告");

        }
        return ChannelId;
    }

    /**
     * 获取设备id
     */
    public static String getAndroidId(Context ctx) {
        // Delegates to Stack.secureGetString with the content resolver and the "android_id" key. A
        // null result becomes the four-letter text "null", and an exception leaves "", so the
        // returned value is never null.
        String androidId = "";
        try {
            androidId = Stack
                    .secureGetString(ctx.getContentResolver(), "android_id");
            if (androidId == null){
                androidId = "null";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 获取游戏注册的APPID
     *
     * @return int
     */
    public static int getAppId(Context context) {
        // Reads the app ID key as an int. getAppIdSting reads the same key as a string. Since
        // Bundle's typed getters return their default on a type mismatch, a given manifest entry
        // yields a value in only one of them: an int 1001 gives 1001 here and null there.
        PackageManager pm = context.getPackageManager();
        int appid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getInt("DALVOTOR_AppID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取3K游戏注册的APPID
     * @return int
     */
    public static int getAppId3K(Context context) {
        // Int lookup of the alternate app-ID key. It returns 0 when the key is unset or not an
        // int, or when the package lookup fails.
        PackageManager pm = context.getPackageManager();
        int appid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getInt("DALVOTOR_AppID_DALVOTOR");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取百度CPS统计的AppID
     * @return AppID
     */
    public static int getAppIdBaiducps(Context context){
        // Int lookup for the statistics app ID. It returns 0 when the key is absent or the package
        // is not found.
        PackageManager pm = context.getPackageManager();
        int appid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getInt("Baiducps_AppID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取闪屏游戏注册的APPID
     * @return int
     */
    public static int getAppIdSp(Context context) {
        // Int lookup of the app ID under its "_sp" suffixed key. The default is 0, as with the
        // other int getters.
        PackageManager pm = context.getPackageManager();
        int appid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getInt("DALVOTOR_AppID_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取游戏注册的APPID
     */
    public static String getAppIdSting(Context context) {
        // String read of the same key getAppId reads as an int. A digit-only manifest value is
        // stored as an int, in which case this returns null.
        PackageManager pm = context.getPackageManager();
        String appid = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getString("DALVOTOR_AppID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取去掉 "tencent" 前缀的AppID
     */
    public static String getAppIdTX(Context context) {
        // Reads the app ID as a string and removes every occurrence of a fixed marker word from
        // it, not only a leading one. For example, the marker followed by "1104" comes back as
        // "1104".
        PackageManager pm = context.getPackageManager();
        String appid = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getString("DALVOTOR_AppID").replace("tencent", "");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取游戏名称
     */
    public static String getAppName(Context context) {
        // Uses the application context's PackageManager with flags 0, because only the label is
        // needed and not meta-data. The label is cast to String for the caller.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;

        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;

        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);

    }

    /**
     * 获取App_Secret
     */
    public static String getAppSecret(Context context) {
        // The containsKey guard returns "" when the secret key is absent. A present key whose
        // value is not a string still makes getString return null.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_AppSecret")) {
                return bundle.getString("DALVOTOR_AppSecret");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取联想游戏注册的APPID
     * @return String
     */
    public static String getAppidLenovo(Context context) {
        // Starts from null instead of "". Both a missing key and a failed package lookup therefore
        // return null, and callers should test for null rather than for empty.
        PackageManager pm = context.getPackageManager();
        String appid = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getString("lenovo.open.appid");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取PPTV的gid
     */
    public static String getAppidPPTV(Context context) {
        // Reads the "gid" string key. The result is null when the key is missing, when it holds a
        // number, or when the package lookup fails.
        PackageManager pm = context.getPackageManager();
        String appid = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getString("gid");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取游戏的appKey
     */
    public static String getAppkey(Context context) {
        // String read of the appkey key. getAppkeyInt reads the same key as an int, so only one of
        // the two returns a value for a given manifest entry.
        PackageManager pm = context.getPackageManager();
        String appkey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appkey = bundle.getString("DALVOTOR_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取3K游戏注册的Appkey
     * @return String
     */
    public static String getAppkey3K(Context context) {
        // String read of the suffixed appkey key. The default is "" only on a failed package
        // lookup, and a missing key gives null.
        PackageManager pm = context.getPackageManager();
        String appkey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appkey = bundle.getString("DALVOTOR_Appkey_DALVOTOR");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取百度CPS统计的appkey
     * @return appkey
     */
    public static String getAppkeyBaiducps(Context context){
        // String read of the statistics appkey. It is null when the key is absent or stored as a
        // number.
        PackageManager pm = context.getPackageManager();
        String appkey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appkey = bundle.getString("Baiducps_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取int类型的游戏appKey
     */
    public static int getAppkeyInt(Context context) {
        // Same key as getAppkey but read as an int. A digit-only manifest value gives its number
        // here, while a text value yields 0.
        PackageManager pm = context.getPackageManager();
        int appkey = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appkey = bundle.getInt("DALVOTOR_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取闪屏游戏注册的Appkey
     * @return String
     */
    public static String getAppkeySp(Context context) {
        // String read of the "_sp" appkey. It is null when the key is absent and "" when the
        // package lookup fails.
        PackageManager pm = context.getPackageManager();
        String appkey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appkey = bundle.getString("DALVOTOR_Appkey_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }

    /**
     * 获取游戏AreaID
     * @return int
     */
    public static int getAreaIds(Context context) {
        // Int read of the area ID key. It is 0 when the key is absent, non-numeric, or the package
        // lookup fails.
        PackageManager pm = context.getPackageManager();
        int areaID = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            areaID = bundle.getInt("DALVOTOR_AreaID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return areaID;

    }

    /**
     * 从 Assets 文件中获取自定义 Key 的 Value
     * @param fileName assets 下的文件名
     * @param key 属性名
     */
    public static String getAssetsPropertiesData(Context context, String fileName, String key) {
        if (!TextUtils.isEmpty(fileName)) {
            Properties properties = new Properties();
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open(fileName)) {
                properties.load(inputStream);
                return properties.getProperty(key);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取HS_APPID
     */
    public static String getBBYXAppID(Context context) {
        PackageManager pm = context.getPackageManager();
        String appId = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // += with an int appends its decimal text. The result is "0" when the key is missing
            // or not an int, and "" only when the package lookup fails.
            appId += bundle.getInt("HS_APPID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }
    /**
     * 获取百度sdk老版本游戏appid和appkey
     *
     * @return AppID_AppKey
     */
    public static String[] getBaiDuOldData(Context ctx) {
        // Builds a two-slot array when at least one of the two old keys exists. If only one is
        // present, both slots are still filled: a missing ID becomes "0" and a missing key becomes
        // "null" through concatenation. It returns null when neither key exists or the package is
        // not found.
        PackageManager pm = ctx.getPackageManager();
        String[] baiduOldKey = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("BAIDU_OLD_AppID") || bundle.containsKey("BAIDU_OLD_Appkey")) {
                baiduOldKey[0] = bundle.getInt("BAIDU_OLD_AppID") + "";
                baiduOldKey[1] = bundle.getString("BAIDU_OLD_Appkey") + "";
                return baiduOldKey;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取app_id
     */
    public static int getCCPayAppId(Context context) {
        // Int read of the "app_id" key. It is 0 when the key is absent or stored as text.
        PackageManager pm = context.getPackageManager();
        int appid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appid = bundle.getInt("app_id");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取CP商的cpid
     * @return int
     */
    public static int getCPID(Context context) {
        // 0 when the CP ID key is absent. A text value also yields 0, because getInt returns its
        // default on a type mismatch.
        PackageManager pm = context.getPackageManager();
        int cpid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("DALVOTOR_CPID")) {
                cpid = bundle.getInt("DALVOTOR_CPID");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return cpid;
    }

    /**
     * 获取字符串形式的CP商cpid
     * @return String
     */
    public static String getCPIDByString(Context context) {
        // Reads the CP ID key as a string and prefixes it with "". A present but numeric value
        // makes getString return null, which concatenates to "null". An absent key leaves "".
        PackageManager pm = context.getPackageManager();
        String cpid = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("DALVOTOR_CPID")) {
                cpid = cpid + bundle.getString("DALVOTOR_CPID");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return cpid;
    }

    /**
     * 获取游戏渠道号
     *
     * @return int
     */
    public static int getChanleId(Context context) {
        // A non-empty channel from ChannelUtil takes priority and is parsed as an int;
        // ChannelUtil.getChannelId is called once to test and again to read. Otherwise the int
        // channel key from meta-data is used, and it is 0 when absent.
        if (!TextUtils.isEmpty(ChannelUtil.getChannelId(context))){
            String ChannelId = "0";
            try {
                ChannelId =  ChannelUtil.getChannelId(context);
            } catch (Exception e) {
                Logger.d("渠道配置需要为数字");
            }
            return Integer.parseInt(ChannelId);
        } else {
            int gameChannel = 0;
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                gameChannel = bundle.getInt("DALVOTOR_ChanleId");
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return gameChannel;
        }


    }

    /**
     * 获取的闪屏游戏渠道号
     * @return int
     */
    public static int getChanleIdSp(Context context) {
        // Int read of the "_sp" channel key. It is 0 when the key is absent or the package lookup
        // fails.
        PackageManager pm = context.getPackageManager();
        int gameChannel = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            gameChannel = bundle.getInt("DALVOTOR_ChanleId_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameChannel;
    }

    /**
     * 获取SDK充值ID与KEY
     *
     * @return String[]
     */
    public static String[] getChargeKeyId(Context context) {
        // Three slots. The charge ID is read as a string and concatenated, so a missing or numeric
        // value shows as "null". The charge key and platform key are raw getString results and can
        // be null. A failed package lookup returns null instead of a partly filled array.
        PackageManager pm = context.getPackageManager();
        String[] ChargeKeyId = new String[3];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            ChargeKeyId[0] = bundle.getString("DALVOTOR_AppChargeID") + "";
            ChargeKeyId[1] = bundle.getString("DALVOTOR_AppChargekey");
            ChargeKeyId[2] = bundle.getString("DALVOTOR_AppChargePlatKey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return ChargeKeyId;
    }

    /**
     * SDK充值ID与KEY
     *
     * @return String[]
     */
    public static String[] getChargeKeyId2(Context context) {
        // Same keys as getChargeKeyId, but the first two are read as ints. Missing or non-int
        // values therefore appear as "0" rather than "null", and the third slot stays a string
        // that can be null.
        PackageManager pm = context.getPackageManager();
        String[] ChargeKeyId = new String[3];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            ChargeKeyId[0] = bundle.getInt("DALVOTOR_AppChargeID") + "";
            ChargeKeyId[1] = bundle.getInt("DALVOTOR_AppChargekey") + "";
            ChargeKeyId[2] = bundle.getString("DALVOTOR_AppChargePlatKey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return ChargeKeyId;
    }

    /**
     * 获取检查的客户端名称，未配置时为 "sy"
     */
    public static String getCheckClient(Context context, String clientName) {
        // clientName is a meta-data key chosen by the caller, and the result defaults to "sy". The
        // test uses getString, so only a non-empty string value replaces the default, and that
        // value is then re-read with get and prefixed with "". A numeric value fails the test and
        // leaves "sy". NameNotFoundException is swallowed without logging.
        PackageManager pm = context.getPackageManager();
        String checkClient = "sy";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if(!TextUtils.isEmpty(bundle.getString(clientName))) {
                checkClient = "" + bundle.get(clientName);
            }
        } catch (NameNotFoundException e) {
        }
        return checkClient;
    }

    /**
     * 依次从 assets/DalvotorChannel.data、META-INF/dalvotorConfig.properties、xml配置中获取包id
     * @return String    返回类型
     */
    public static String getConfigFromId(Context ctx){
        // Sources in order: first the channelId property of assets/DalvotorChannel.data, then
        // dalvotor_package_id from META-INF/dalvotorConfig.properties, then the channel meta-data
        // as text via getMetaData. Class.getResource with a leading slash resolves from the class
        // loader root, so these checks test for the packaged entries by path. Once the asset entry
        // exists, its result is returned even if it is null. An IOException on the META-INF file
        // falls through to the meta-data step.
        String PackageID = null;
        if(ctx.getClass().getResource("/assets/DalvotorChannel.data")!=null){
            PackageID = getAssetsPropertiesData(ctx, "DalvotorChannel.data", "channelId");
        }else{
            if(ctx.getClass().getResource("/META-INF/dalvotorConfig.properties")!=null){
                Properties properties = new Properties();
                try (InputStream in = ctx.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
                    properties.load(in);
                    LogUtil.log("第四是获取广告META-INF的包id");
                    PackageID = properties.getProperty("dalvotor_package_id");
                    return PackageID;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.log("第五再获取xml配置里面的包id");
            PackageID = getMetaData(ctx, "DALVOTOR_ChanleId");
        }
        return PackageID;
    }

    /**
     * 获取AppID，Appkey，MERCHANTID，serverSeqNum
     * @return String[]
     */
    public static String[] getDanleKeyId(Context context) {
        // Four slots: app ID, merchant ID and server sequence number are read as ints (missing
        // gives "0"), and the appkey as a raw string (missing gives null). A failed package lookup
        // returns null.
        PackageManager pm = context.getPackageManager();
        String[] DanleKeyId = new String[4];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            DanleKeyId[0] = bundle.getInt("DALVOTOR_AppID")+"";
            DanleKeyId[1] = bundle.getString("DALVOTOR_Appkey");
            DanleKeyId[2] = bundle.getInt("DALVOTOR_MERCHANTID")+"";
            DanleKeyId[3] = bundle.getInt("DALVOTOR_serverSeqNum")+"";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return DanleKeyId;
    }


    /**
     * 获取包id，允许更改渠道号时优先使用储存的包id
     * @return String
     */
    public static String getDemoShowFromId(Context context) {

        // Uses the same source chain as getConfigFromId. It is preceded by the stored
        // key_channelid, which is consulted only when getIsChangeChanleId is true and returned
        // only when non-empty. An empty stored value falls through to the asset, META-INF and
        // meta-data sources, so both methods' chains must be changed together to keep their
        // results consistent.
        String fromID ="";

        if (getIsChangeChanleId(context)) {
            fromID = SpUtils.getStringValue(context,"key_channelid");
            if (!TextUtils.isEmpty(fromID)) {
                return fromID;
            }
        }

        if(context.getClass().getResource("/assets/DalvotorChannel.data")!=null){
            fromID = getAssetsPropertiesData(context, "DalvotorChannel.data", "channelId");
        }else{
            if(context.getClass().getResource("/META-INF/dalvotorConfig.properties")!=null){
                Properties properties = new Properties();
                try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
                    properties.load(in);
                    fromID = properties.getProperty("dalvotor_package_id");
                    return fromID;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fromID = getMetaData(context, "DALVOTOR_ChanleId");
        }
        return fromID;
    }

    /**
     * 由设备信息各字段长度的个位数拼接成的设备串
     */
    public static String getDevice() {
        // Appends, for each of thirteen Build fields, the last decimal digit of that field's
        // length. For example, a MODEL of length 7 adds "7" and a BRAND of length 10 adds "0".
        // Different devices can share the same string. getUname includes it in the input it signs.
        int i = 10;
        return "" + Build.BOARD.length() % i + Build.BRAND.length() % i
                + Build.CPU_ABI.length() % i + Build.DEVICE.length() % i + Build.DISPLAY.length() % i
                + Build.HOST.length() % i + Build.ID.length() % i + Build.MANUFACTURER.length() % i
                + Build.MODEL.length() % i + Build.PRODUCT.length() % i + Build.TAGS.length() % i
                + Build.TYPE.length() % i + Build.USER.length() % i; // 13 digits
    }

    /**
     * 获取分辨率
     */
    public static String getDisplay(Context context) {
        // Returns "width*height" of the default display in pixels, for example "1080*2340".
        // getMetrics can report less than the physical panel when system decorations take part of
        // the screen.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return "" + displayMetrics.widthPixels + "*"
                + displayMetrics.heightPixels;
    }

    /**
     * 获取高度
     */
    public static int getDisplayHeigth(Activity context) {
        // Reads metrics through the activity's own WindowManager. The height follows the current
        // orientation, so it is the shorter side in landscape.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 宽度
     */
    @SuppressWarnings("deprecation")
    public static int getDisplayWidth(Activity context) {

        // Same source as getDisplayHeigth. The width likewise swaps with the height when the
        // activity rotates.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取游戏第三方ID
     *
     * @return String
     */
    public static String getGameId(Context context) {
        // Appends the int game ID to "", giving its decimal text. It is "0" when the key is absent
        // and "" on a failed package lookup.
        PackageManager pm = context.getPackageManager();
        String gameId = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            gameId = gameId + bundle.getInt("DALVOTOR_GAMEID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * gameName 游戏名称
     * @return gameName
     */
    public static String getGameName(Context context) {
        // String read of the game name. It is null when the key is missing and "" when the package
        // lookup fails.
        PackageManager pm = context.getPackageManager();
        String gameName = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            gameName = bundle.getString("DALVOTOR_GAMENAME");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameName;
    }

    /**
     * 获取第三方平台联运私钥
     *
     * @return String
     */
    public static String getGamePrivateKey(Context context) {
        // Returns null, not "", both when the private key entry is absent and when the package
        // lookup fails. A present non-string value also gives null.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_GamePrivateKey")) {
                return bundle.getString("DALVOTOR_GamePrivateKey");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取第三方平台联运的公钥
     *
     * @return String
     */
    public static String getGamePublicKey(Context context) {
        // Same shape as getGamePrivateKey for the public key: null for an absent key, a failed
        // lookup or a non-string value.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_GamePublicKey")) {
                return bundle.getString("DALVOTOR_GamePublicKey");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 游戏版本名
     *
     * @return 应用版本名称 CpVersion
     */
    public static String getGameVersion(Context mContext) {
        // Three outcomes: "" when there is no PackageManager, null on NameNotFoundException, and
        // otherwise versionName prefixed with "". A package with no versionName therefore reports
        // the text "null".
        String CpVersion;
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager == null) {
            CpVersion = "";
        } else {
            PackageInfo info;
            try {
                info = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                CpVersion = "" + info.versionName;
                Logger.d(CpVersion, "game version");
            } catch (NameNotFoundException e) {
                e.printStackTrace();
                CpVersion = null;
            }
        }
        return CpVersion;
    }

    /**
     * getBoolean returns false when the logo flag is absent or not a boolean. A failed package
     * lookup also gives false.
     */
    public static boolean getHasLogo(Activity context) {
        PackageManager pm = context.getPackageManager();
        boolean hasLogo = false;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            hasLogo = bundle.getBoolean("DALVOTOR_HasLogo");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return hasLogo;
    }

    /**
     * 获取是否执行获取权限操作从清单文件中获取
     *
     * @return Boolean  是否需要读取手机信息
     */
    public static Boolean getHasParms(Context mContext) {
        // Declared as a boxed Boolean, but each return path yields true or false, never null. The
        // result is false when the key is missing, not boolean, or the lookup fails.
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("DALVOTOR_HasParms")) {
                return bundle.getBoolean("DALVOTOR_HasParms", false);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取分辨率
     */
    public static int[] getHeigthAndWeigth(Context context) {
        // Index 0 holds widthPixels and index 1 holds heightPixels of the default display.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return new int[] { displayMetrics.widthPixels, displayMetrics.heightPixels, };

    }

    /**
     * 获取华为游戏注册的UID，CPID，RSA私钥，浮标私钥
     */
    public static String[] getHuaWeiData(Context context) {
        // Fills the four string slots only when all four vendor keys exist, and otherwise returns
        // null. Each value is concatenated with "", so a present key holding a non-string value
        // shows as "null".
        PackageManager pm = context.getPackageManager();
        String[] HuaWeiKey = new String[4];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("HUAWEI_UID") && bundle.containsKey("HUAWEI_CPID") && bundle
                    .containsKey("HUAWEI_RSA_PRIVATE") && bundle.containsKey
                    ("HUAWEI_BUOY_PRIVATEKEY")) {
                HuaWeiKey[0] = bundle.getString("HUAWEI_UID") + "";
                HuaWeiKey[1] = bundle.getString("HUAWEI_CPID") + "";
                HuaWeiKey[2] = bundle.getString("HUAWEI_RSA_PRIVATE") + "";
                HuaWeiKey[3] = bundle.getString("HUAWEI_BUOY_PRIVATEKEY") + "";
                return HuaWeiKey;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取迅雷游戏注册的APPID  APPKEY    APPName
     */
    public static String[] getIDkeyXunlei(Context context) {
        // A failed package lookup returns the unfilled three-slot array of nulls rather than null.
        // Slot 0 is concatenated, so a numeric app ID, which getString cannot read, appears as
        // "null". Slots 1 and 2 are raw and can be null.
        PackageManager pm = context.getPackageManager();
        String[] IDkeyXunlei = new String[3];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            IDkeyXunlei[0] = bundle.getString("DALVOTOR_AppID") + "";
            IDkeyXunlei[1] = bundle.getString("DALVOTOR_Appkey");
            IDkeyXunlei[2] = bundle.getString("DALVOTOR_GAMENAME");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return IDkeyXunlei;
    }

    /**
     * 获取IMSI
     */
    public static String getIMSI(Context context) {
        // On API 23 and later, READ_PHONE_STATE is checked through checkPermission, and a denial
        // returns the text "null". checkPermission reports true when neither ContextCompat class
        // loads. A null subscriber ID also maps to "null". If getSubscriberId throws, for example
        // a SecurityException, IMSI is still "", because the catch only replaces a null.
        String IMSI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                boolean hasReadPhonePermission = checkPermission(context,Manifest.permission.READ_PHONE_STATE);
                if (!hasReadPhonePermission){
                    return "null";
                }
            }
            IMSI = telephonyManager.getSubscriberId();
            if (IMSI == null){
                IMSI = "null";
            }
        } catch (Exception e) {
            if (IMSI == null){
                IMSI = "null";
            }
        }
        return IMSI;
    }

    /**
     * 获取是否允许客户定制渠道id
     * DALVOTOR_IsChange_ChanleId
     * @return boolean
     */
    public static boolean getIsChangeChanleId(Context context) {
        // getDemoShowFromId and getRealFromId call this to decide whether a stored key_channelid
        // may override the configured channel.
        boolean IsChange_ChanleID = false;
        if (context == null) {
            Log.e("123", "ctx == null");
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            // The result is false when the key, or all meta-data, is absent or not a boolean.
            IsChange_ChanleID = bundle != null && bundle.getBoolean("DALVOTOR_IsChange_ChanleId", false);

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return IsChange_ChanleID;
    }

    /**
     * 获取JODO支付的CPID，GAMEID，CHANNEL
     * @return String[]
     */
    public static String[] getJODOData(Context context) {
        // Reads three string keys and concatenates each with "", so missing or non-string entries
        // read "null". The method returns null only when the package lookup fails.
        PackageManager pm = context.getPackageManager();
        String[] JODO_key = new String[3];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            JODO_key[0] = bundle.getString("JODO_PAYSDK_CPID") + "";
            JODO_key[1] = bundle.getString("JODO_PAYSDK_GAMEID") + "";
            JODO_key[2] = bundle.getString("JODO_PAYSDK_CHANNEL") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return JODO_key;
    }

    /**
     * 获取卡卡卡渠道参数
     *
     * @return String
     */
    public static String getKKKChanleId(Context context) {
        // Uses the ChannelUtil channel when it is non-empty and returns it unparsed, unlike
        // getChanleId which parses it. Otherwise it tries the channel key as an int, and if that
        // gives "0" it re-reads the key as a string; anything still empty becomes "0". So an int
        // 12 gives "12", a text value "abc" gives "abc", and missing meta-data or a failed lookup
        // gives "0".
        String KKKChannelId = null;
        if (!TextUtils.isEmpty(ChannelUtil.getChannelId(context))){
            KKKChannelId = "0";
            try {
                KKKChannelId =  ChannelUtil.getChannelId(context);
            } catch (Exception e) {
                Logger.d("渠道配置需要为数字");
            }
            return KKKChannelId;
        } else {
            PackageManager pm = context.getPackageManager();

            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    if (bundle.containsKey("DALVOTOR_ChanleId")) {
                        try {
                            // getInt does not throw on a type mismatch; it returns 0, which
                            // becomes "0". The string re-read below is what recovers a text-typed
                            // value.
                            KKKChannelId = "" + bundle.getInt("DALVOTOR_ChanleId");
                        } catch (Exception e) {

                        }
                        if (TextUtils.isEmpty(KKKChannelId) || KKKChannelId.equals("0")) {
                            KKKChannelId = bundle.getString("DALVOTOR_ChanleId");
                        }
                        if (TextUtils.isEmpty(KKKChannelId))
                            KKKChannelId = "0";
                    } else {
                        KKKChannelId = "0";
                    }
                } else {
                    KKKChannelId = "0";
                }

            } catch (NameNotFoundException e) {
                e.printStackTrace();
                KKKChannelId = "0";
            }
            return KKKChannelId;
        }
    }

    /**
     * 获取游戏注册的appid , appkey
     * @return AppID_AppKey
     */
    public static String[] getKeyId(Context context) {
        // Returns the app ID as the text of an int ("0" when missing) and the appkey as a raw
        // string (null when missing). A failed package lookup returns null.
        PackageManager pm = context.getPackageManager();
        String[] AppID_AppKey = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            AppID_AppKey[0] = bundle.getInt("DALVOTOR_AppID") + "";
            AppID_AppKey[1] = bundle.getString("DALVOTOR_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return AppID_AppKey;
    }

    /**
     * 获取游戏后台注册的AppID，AppKey
     * @return String[]
     */
    public static String[] getKeyIdMi(Context context) {
        // Reads the app ID as a string, unlike getKeyId. A digit-only manifest value is stored as
        // an int, so slot 0 is then null.
        PackageManager pm = context.getPackageManager();
        String[] AppID_AppKey = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            AppID_AppKey[0] = bundle.getString("DALVOTOR_AppID");
            AppID_AppKey[1] = bundle.getString("DALVOTOR_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return AppID_AppKey;
    }

    /**
     * 	获取UC平台AppId，ServerSeqNum
     */
    public static String[] getKeyIdUC(Context context) {
        // Both slots are read as ints and turned into text, so missing values read "0". A failed
        // package lookup returns null.
        PackageManager pm = context.getPackageManager();
        String[] AppID_ServerSeqNum = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            AppID_ServerSeqNum[0] = bundle.getInt("DALVOTOR_AppID") + "";
            AppID_ServerSeqNum[1] = bundle.getInt("DALVOTOR_serverSeqNum") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return AppID_ServerSeqNum;
    }

    /**
     * 获取CY_GAMEID
     * @return Playing_GameID
     */
    public static String getLBGameId(Context context) {
        // Returns the game ID int as text, "0" when absent, and returns "" explicitly on
        // NameNotFoundException.
        PackageManager pm = context.getPackageManager();
        String Playing_GameID = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            Playing_GameID += bundle.getInt("CY_GAMEID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return Playing_GameID;
    }

    /**
     * 	获取系统语言
     * @return String
     */
    public static String getLanguage(Context context) {
        // Locale.getLanguage gives only the language code, for example "zh" or "en". The fallback
        // "zh_CN" includes a region, so callers may see either form.
        String language = "";
        try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            language = "zh_CN";
        }
        return language;
    }

    /**
     * 获取设备位置，格式为 "纬度,经度"
     * @return String
     */
    public static String getLocation(Context context) {
        // Formats a Location from LocationUtil2 as "latitude,longitude" using Java's default
        // double text, for example "31.23,121.47". A null location or any exception leaves "0,0".
        String location = "0,0";
        try {
            Location loc = LocationUtil2.getLocation(context);
            if(loc!=null){
                location = loc.getLatitude()+","+loc.getLongitude();
            }
        } catch (Exception e) {
        }
        return location;
    }

    /**
     * 	获取移动MMID & Key
     */
    public static String[] getMMKey(Activity context) {
        // Slot 0 is concatenated, so a missing ID reads "null", while slot 1 stays a raw string. A
        // failed lookup returns the array of two nulls rather than null.
        PackageManager pm = context.getPackageManager();
        String[] MMKey = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            MMKey[0] = bundle.getString("MM_AppID") + "";
            MMKey[1] = bundle.getString("MM_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return MMKey;
    }

    /**
     * 360游戏的AppId AppKey
     * @return AppID_AppKey
     */
    public static String[] getMOGU360Data(Context context) {
        // Both keys are read as strings and concatenated, so missing or numeric entries show as
        // "null". A failed package lookup returns null.
        PackageManager pm = context.getPackageManager();
        String[] MOGU360Data = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            MOGU360Data[0] = bundle.getString("QHOPENSDK_APPID") + "";
            MOGU360Data[1] = bundle.getString("QHOPENSDK_APPKEY") + "";

        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return MOGU360Data;
    }

    /**
     * 获取GOWAN_MOMO_SCHEME
     * @return String
     */
    public static String getMOMOSCHEME(Context context) {
        // Returns the scheme string when the key exists, which is null if its value is not a
        // string. Otherwise it returns "".
        PackageManager pm = context.getPackageManager();
        String momoScheme = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_MOMO_SCHEME")) {
                return bundle.getString("DALVOTOR_MOMO_SCHEME");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return momoScheme;
    }

    /**
     * 获取Mac地址
     *
     * @return String
     */
    public static String getMacAddress(Context context) {
        // Picks a route by exact SDK level. API 23 uses getAdresseMAC, API 24 uses getSevenMac,
        // and every other level, older or newer, reads WifiInfo.getMacAddress directly. A null
        // WifiInfo or an exception on that last route gives "".
        String macAddress = null;
        if (Build.VERSION.SDK_INT ==Build.VERSION_CODES.M ){
            macAddress = getAdresseMAC(context);
        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            macAddress = getSevenMac();
        }else {
            try {
                WifiManager mwifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo mwifiInfo = mwifiManager.getConnectionInfo();
                if (null != mwifiInfo) {
                    macAddress = mwifiInfo.getMacAddress();
                } else {
                    macAddress = "";
                }
            } catch (Exception e) {
                macAddress = "";
                e.printStackTrace();
            }
        }

        return macAddress;
    }

    /**
     * 获取指定 key 的 metadata，转为字符串
     * @return String
     */
    public static String getMetaData(Context context, String metaDataKey) {
        // Bundle.get returns the stored object of any type, and prefixing "" calls its toString.
        // So int 3 gives "3", boolean true gives "true", and a missing key gives "null". The
        // result stays "" only when the package lookup fails.
        PackageManager pm = context.getPackageManager();
        String metaValue = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            metaValue += bundle.get(metaDataKey);
        } catch (NameNotFoundException e) {
            e.printStackTrace();

        }
        return metaValue;
    }

    /**
     * 获取int类型的metadata数据
     * @param metaData metadata 的 key
     * @return int
     */
    public static int getMetaInt(Context mContext ,String metaData) {
        // Generic int read of any meta-data key. It is 0 when the key is absent, non-int, or the
        // package lookup fails.
        PackageManager pm = mContext.getPackageManager();
        int metaInt = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            metaInt = bundle.getInt(metaData);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaInt;
    }

    /**
     *  获取metadata String类型的数据
     * @param mContext 上下文
     * @param metaData metadata 的 key
     * @return String
     */
    public static String getMetaString(Context mContext ,String metaData) {
        // Generic string read of any key. A missing or numeric key returns null, and "" is
        // returned only on a failed package lookup.
        PackageManager pm = mContext.getPackageManager();
        String metaString = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            metaString = bundle.getString(metaData);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaString;
    }

    /**
     * 由Mac地址和IMEI首码生成的设备标识
     */
    public static String getMobile(Context context) {
        // Joins getMacAddress with the IMEI first code from com.dalvotor.utils.PhoneInfoUtil and
        // returns SignUtil.sign of that text. Any exception from the calls leaves "".
        String mobileInfo = "";
        try {
            mobileInfo = SignUtil.sign(getMacAddress(context) + com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(context));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return mobileInfo;
    }

    /**
     * 获取MZWAPPKEY
     */
    public static String getMzwAppKey(Context context) {
        // String read of the app key. It is null when the key is absent and "" on a failed package
        // lookup.
        PackageManager pm = context.getPackageManager();
        String appKey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appKey = bundle.getString("MZWAPPKEY");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * 获取网络类型
     *
     * @return String
     */
    public static String getNet(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 0 and 1 are the values of ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, the two
            // types checkNetworkState reads by name. Mobile is checked first, so with both up the
            // result is "1" or "2", never "3".
            // A device without a mobile radio has no info for type 0.
            NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();
            NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
            if (gprs == NetworkInfo.State.CONNECTED
                    || gprs == NetworkInfo.State.CONNECTING) {
                int netType = connectivityManager.getActiveNetworkInfo()
                        .getSubtype();

                // The listed 3G subtype codes of the active network map to "1"; every other
                // subtype maps to "2".
                if (netType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || netType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || netType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || netType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || netType == TelephonyManager.NETWORK_TYPE_UMTS) {
                    return "1";
                } else {
                    return "2";
                }
            } else if (wifi == NetworkInfo.State.CONNECTED
                    || wifi == NetworkInfo.State.CONNECTING) {
                // Reached only when the mobile network is neither connected nor connecting.
                return "3";
            } else {
                // Both networks being disconnected, suspended or unknown lands here, giving the
                // same "4" as the exception path below.
                return "4";
            }
        } catch (Exception e) {
            return "4";
        }
    }

    /**
     * 获取运营商
     *
     * @return String
     */
    public static String getOper(Context context) {
        // Maps the SIM's MCC+MNC operator code to "1", "2" or "3" for the listed codes. Any other
        // code, an empty code when there is no ready SIM, or an exception gives "4".
        try {

            TelephonyManager tel = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = tel.getSimOperator();
            if (simOperator.length() > 0) {
                if (simOperator.equals("46000") || simOperator.equals("46002")
                        || simOperator.equals("46007")) {
                    return "1";
                } else if (simOperator.equals("46001")) {
                    return "2";
                } else if (simOperator.equals("46003")) {
                    return "3";
                } else {
                    return "4";
                }
            } else {
                return "4";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "4";
        }
    }

    /**
     * 获取Oppo游戏注册的gameId
     */
    public static String getOppoGameId(Context context) {
        // Appends the int game ID to "", giving "0" when the key is absent and "" on a failed
        // lookup.
        PackageManager pm = context.getPackageManager();
        String GAMEID = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            GAMEID += bundle.getInt("Oppo_GAMEID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return GAMEID;
    }

    /**
     * 获取metadata中的PacketID
     */
    public static int getPacketID(Context context) {
        // Int read of "PacketID". It is 0 when the key is missing or the package lookup fails.
        PackageManager pm = context.getPackageManager();
        int packetid = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            packetid = bundle.getInt("PacketID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packetid;
    }

    /**
     * 获取电话号
     */
    public static String getPhone(Context context) {
        // On API 23 and later, getLine1Number is called only when at least one of three
        // permissions passes checkPermission; otherwise "" is returned. A null number and any
        // exception also give "", so the result is never null.
        String phone = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !(checkPermission(context, Manifest.permission.READ_SMS) ||
                    checkPermission(context, Manifest.permission.READ_PHONE_NUMBERS) ||
                    checkPermission(context, Manifest.permission.READ_PHONE_STATE))) {
                return "";
            } else {
                phone = telephonyManager.getLine1Number();
                if (phone == null) {
                    phone = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            phone = "";
        }
        return phone;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getPhoneType() {
        // Returns Build.MODEL as is. The catch leaves "" if reading the field throws.
        String phoneInfo = "";
        try {
            phoneInfo = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return phoneInfo;
    }

    /**
     * Platform
     *
     * @return String
     */
    public static String getPlatform(Context mContext) {
        // Returns the "Platform" string when the key exists, and null otherwise or on a failed
        // lookup.
        PackageManager pm = mContext.getPackageManager();
        try {

            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("Platform"))
                return bundle.getString("Platform");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取品牌和型号
     */
    public static String getProduct(Context context) {
        // Joins brand and model with a single space. The "unkonwn" default survives only if
        // building the text throws.
        String result = "unkonwn";
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(Build.BRAND).append(" ").append(Build.MODEL).toString();
            result = sb.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 	获取GAME_ID
     */
    public static int getQMYXGameId(Context context) {
        // Int read of "GAME_ID". getRealAppid reads the same key for platform channel 113.
        PackageManager pm = context.getPackageManager();
        int gameId = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            gameId = bundle.getInt("GAME_ID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取QMGAME的DEVCODE，GAMEID，PROTOCOL_ARG，MD5KEY，SECRET_KEY，PUBLIC_KEY
     */
    public static String[] getQMZSData(Context context) {
        // Six string keys, each concatenated with "", so missing entries read "null". A failed
        // package lookup returns null.
        PackageManager pm = context.getPackageManager();
        String[] QMZSData = new String[6];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            QMZSData[0] = bundle.getString("QMGAME_DEVCODE") + "";
            QMZSData[1] = bundle.getString("QMGAME_GAMEID") + "";
            QMZSData[2] = bundle.getString("QMGAME_PROTOCOL_ARG") + "";
            QMZSData[3] = bundle.getString("QMGAME_MD5KEY") + "";
            QMZSData[4] = bundle.getString("QMGAME_SECRET_KEY") + "";
            QMZSData[5] = bundle.getString("QMGAME_PUBLIC_KEY") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return QMZSData;
    }

    /**
     * 获取AppId，AppKey，AppChargeID，AppChargekey
     */
    public static String[] getQQGameData(Context context) {
        // Fills each of the four slots only if its key exists, so absent keys leave null entries
        // rather than "null" text. Slot 0 is read as an int and the rest as strings. A failed
        // lookup returns the array with all four entries null.
        String[] QQGameData = new String[4];
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("DALVOTOR_AppID")){
                QQGameData[0] = bundle.getInt("DALVOTOR_AppID")+"";
            }
            if (bundle.containsKey("DALVOTOR_Appkey")){
                QQGameData[1] =  bundle.getString("DALVOTOR_Appkey")+"";
            }
            if (bundle.containsKey("DALVOTOR_AppChargeID")){
                QQGameData[2] = bundle.getString("DALVOTOR_AppChargeID")+"";
            }
            if (bundle.containsKey("DALVOTOR_AppChargekey")){
                QQGameData[3] =bundle.getString("DALVOTOR_AppChargekey")+"";
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return QQGameData;
    }

    /**
     * 获取正式的AppId
     * @return String
     */
    public static String getRealAppid(Context context) {
        // Derives one app ID from whichever vendor keys the manifest contains. "zy_app_id" and
        // then one other key short-circuit everything else. Otherwise a long sequence runs in
        // which "if still empty" checks only fill a gap, while unconditional checks overwrite
        // whatever came before. The order of these blocks therefore decides the result, and moving
        // one changes which key wins.
        String realAppid = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("zy_app_id")){
                realAppid = bundle.getInt("zy_app_id")+"";
            }else if (bundle.containsKey("SAMSUNG_APP_ID")) {
                realAppid = bundle.getString("SAMSUNG_APP_ID") + "";
            } else {
                if (bundle.containsKey("FY_CHANNEL_ID")){
                    realAppid = bundle.getInt("DALVOTOR_GAMEID")+"";
                }
                if (bundle.containsKey("productid")) {
                    realAppid = bundle.getInt("productid") + "";
                }

                if (bundle.containsKey("MI_AppID")) {
                    String mimiAppId = bundle.get("MI_AppID") + "";
                    StringBuffer mStringBuffer = new StringBuffer(mimiAppId);
                    // delete(0, 5) drops the first five characters of the stored value.
                    // StringBuffer clamps the end index to the length, so a value shorter than
                    // five characters becomes "".
                    realAppid = mStringBuffer.delete(0, 5).toString();
                }

                // Bundle.get with "" accepts both int and string values. A result of "0" or empty
                // falls back to getString for the same key.
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("DALVOTOR_AppID")) {
                    try {
                        realAppid = "" + bundle.get("DALVOTOR_AppID");
                    } catch (Exception e) {

                    }
                    if (TextUtils.isEmpty(realAppid) || realAppid.equals("0")) {
                        realAppid = bundle.getString("DALVOTOR_AppID");
                    }
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("QHOPENSDK_APPID")) {
                    realAppid = "" + bundle.getInt("QHOPENSDK_APPID");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("lenovo.open.appid")) {
                    realAppid = bundle.getString("lenovo.open.appid");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("yayawan_game_id")) {
                    realAppid = bundle.getString("yayawan_game_id");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("ANFAN_VID")) {
                    realAppid = "" + bundle.getInt("ANFAN_VID");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("HDAppId")) {
                    realAppid = "" + bundle.getInt("HDAppId");
                }
                // For platform channel 113, a present "GAME_ID" overrides any value found so far,
                // even a non-empty one.
                if (getplatformChanleId(context) == 113) {
                    if (bundle.containsKey("GAME_ID")) {
                        realAppid = "" + bundle.getInt("GAME_ID");
                    }
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("DALVOTOR_Appkey")) {
                    realAppid = bundle.getString("DALVOTOR_Appkey");
                }
                // replace removes every occurrence of the marker word, not only a leading prefix.
                if (realAppid.contains("tencent")) {
                    realAppid = realAppid.replace("tencent", "");
                }
                if (realAppid.contains("yaya")) {
                    realAppid = realAppid.replace("yaya", "");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("GAME_ID")) {
                    realAppid = "" + bundle.getInt("GAME_ID");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("APPCHINA_ACCOUNT_APPID")) {
                    realAppid = "" + bundle.getInt("APPCHINA_ACCOUNT_APPID");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("APPID")) {
                    realAppid = "" + bundle.getInt("APPID");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("PID")) {
                    realAppid = "" + bundle.getInt("PID");
                }
                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("sina_game_appkey")) {
                    realAppid = bundle.getString("sina_game_appkey");
                    realAppid = realAppid.replace("sina_", "");
                }

                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("app_id")) {
                    realAppid = "" + bundle.getInt("app_id");
                }

                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("ANQUSDK_APPID")) {
                    realAppid = "" + bundle.getString("ANQUSDK_APPID");
                }

                if (TextUtils.isEmpty(realAppid) && bundle.containsKey("CY_GAMEID")) {
                    realAppid = "" + bundle.getInt("CY_GAMEID");
                }

                // From here on, each check overwrites unconditionally, so among these keys the
                // last one present wins. For example, with both "dw_appid" and "CH_AppID" set,
                // CH_AppID's value is returned.
                if (bundle.containsKey("dw_appid")) {
                    realAppid = "" + bundle.getInt("dw_appid");
                }

                if (bundle.containsKey("SHUNWANG_GAMEID")) {
                    realAppid = "" + bundle.getInt("SHUNWANG_GAMEID");
                }

                if (bundle.containsKey("PRIVATE_IGKEY_ID")) {
                    realAppid = "" + bundle.getInt("PRIVATE_IGKEY_ID");
                }

                if (bundle.containsKey("FULIBAO_APPID")) {
                    realAppid = bundle.getString("FULIBAO_APPID");
                }

                if (bundle.containsKey("lepay_appid")) {
                    realAppid = "" + bundle.getInt("lepay_appid");
                }

                if (bundle.containsKey("CM_APP_ID")) {
                    realAppid = "" + bundle.getInt("CM_APP_ID");
                }

                if (bundle.containsKey("YW_APPID")) {
                    realAppid = "" + bundle.getInt("YW_APPID");
                }

                if (bundle.containsKey("MOLI_APPID")) {
                    realAppid = "" + bundle.getInt("MOLI_APPID");
                }

                if (bundle.containsKey("ZTY_GAME_ID")) {
                    realAppid = "" + bundle.getInt("ZTY_GAME_ID");
                }

                if (bundle.containsKey("CH_AppID")) {
                    realAppid = "" + bundle.getInt("CH_AppID");
                }
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return realAppid;
    }

    /**
     * 渠道参数(包id)
     * 第一优先级：ApiClient 提供的 fromId
     * 第二优先级：允许更改渠道号时储存的包id
     * 其后：getConfigFromId 的配置
     *
     * @return String
     */
    public static String getRealFromId(Context ctx) {

        String fromId = "";

        //①、第一优先级从 ApiClient 获取
        if (!TextUtils.isEmpty(ApiClient.getInstance(ctx).getFromId())){
            // ApiClient.getInstance is called twice with the same context, once to test the fromId
            // and once to read it. A non-empty ApiClient value is returned without consulting the
            // stored channel.
            fromId = ApiClient.getInstance(ctx).getFromId();
        } else {
            //②、第二优先级，允许更改渠道号时使用储存的 key_channelid
            if (getIsChangeChanleId(ctx)) {
                fromId = SpUtils.getStringValue(ctx,"key_channelid");
                if (!TextUtils.isEmpty(fromId)) {
                    LogUtil.log("储存的包id是" + fromId);
                    return fromId;
                }
            }

            //③、第三优先级、assets/DalvotorChannel.data 文件中 channelId 自己设置的的渠道
            //④、第四优先级、META-INF/dalvotorConfig.properties 文件中 dalvotor_package_id
            //⑤、第五优先级、XML Metadata 中 DALVOTOR_ChanleId
            fromId = getConfigFromId(ctx);
        }

        return fromId;
    }

    /**
     * 获取分辨率
     *
     * @return String
     */
    public static String getResolution(Context context) {
        // Puts the longer side first, separated by "x", so a display 1080 wide and 2340 high gives
        // "2340x1080" in either orientation. An exception leaves "0x0".
        String resolution = "0x0";// resolution

        try {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // 获取分辨率
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            if (height < width) {
                resolution = width + "x" + height;
            } else {
                resolution = height + "x" + width;
            }

        } catch (Exception e) {
        }
        return resolution;
    }

    /**
     * 获取公钥
     *
     * @return String
     */
    public static String getRsakey(Context context) {
        // String read of "Rsa_Key". It is null when the key is missing and "" on a failed package
        // lookup.
        PackageManager pm = context.getPackageManager();
        String rsaKey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            rsaKey = bundle.getString("Rsa_Key");

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return rsaKey;
    }

    /**
     * 获取Samsung游戏注册的AppId，AppV，PlatP，ClientId，ClientSecret
     */
    public static String[] getSamsungData(Context context) {
        // The first two slots are concatenated, giving "null" when missing. The last three are raw
        // getString results that can be null. A failed package lookup returns null.
        PackageManager pm = context.getPackageManager();
        String[] SamsungData = new String[5];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            SamsungData[0] = bundle.getString("SAMSUNG_APP_ID") + "";
            SamsungData[1] = bundle.getString("SAMSUNG_APPV_KEY") + "";
            SamsungData[2] = bundle.getString("SAMSUNG_PLATP_KEY") ;
            SamsungData[3] = bundle.getString("SAMSUNG_clientID") ;
            SamsungData[4] = bundle.getString("SAMSUNG_clientSecret");

        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return SamsungData;
    }

    /**
     * 获取服务器参数GOWAN_serverSeqNum
     * @return String
     */
    public static String getSerVerId(Context context) {
        // Returns the int server sequence number as text, "0" when absent. getServiceID reads the
        // same key as an int.
        PackageManager pm = context.getPackageManager();
        String ServerId = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            ServerId += bundle.getInt("DALVOTOR_serverSeqNum");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return ServerId;
    }

    /**
     * 获取序列号
     */
    public static String getSerial() {
        // Reads Build.SERIAL through reflection. If the field cannot be found or read, the literal
        // text "serial" is returned.
        String serial = "serial";
        try {
            Class clazz = Class.forName("android.os.Build");
            Field field = clazz.getField("SERIAL");
            serial = field.get(null).toString();
        } catch (Exception e) {
        }

        return serial;
    }

    /**
     * 获取硬件序列号
     */
    public static String getSerialNumber() {
        // Calls the static SystemProperties.get(String) through reflection for "ro.serialno". The
        // receiver passed to invoke is ignored for a static method. Any reflection failure leaves
        // null.
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 获取服务器参数GOWAN_serverSeqNum
     * @return int
     */
    public static int getServiceID(Context context) {
        // Int form of the server sequence number key used by getSerVerId. It is 0 when the key is
        // absent.
        PackageManager pm = context.getPackageManager();
        int ServiceID = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            ServiceID = bundle.getInt("DALVOTOR_serverSeqNum");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return ServiceID;
    }

    /**
     * Formats the hardware address of each interface that has a non-empty one, but returns only
     * the address of the interface named wlan0, ignoring case. Interfaces without an address are
     * skipped rather than ending the search. The result is "" when no wlan0 with an address exists
     * or enumeration throws.
     */
    @SuppressLint("NewApi")
    public static String getSevenMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                byte[] macBytes= nif.getHardwareAddress();
                if(macBytes == null || macBytes.length==0){
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    builder.append(String.format("%02X:",b));
                }

                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String macAddress = builder.toString();
               if (nif.getName().equalsIgnoreCase("wlan0")) {
                return macAddress;
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取顺网的siteId、gameId、md5Key，psa
     */
    public static String[] getShunWangData(Context context) {
        // Site ID and game ID are read as ints, so missing ones read "0". The MD5 key and PSA are
        // raw strings that can be null. A failed package lookup returns null.
        PackageManager pm = context.getPackageManager();
        String[] ShunWangKey = new String[4];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            ShunWangKey[0] = bundle.getInt("SHUNWANG_SITEID") + "";
            ShunWangKey[1] = bundle.getInt("SHUNWANG_GAMEID") + "";
            ShunWangKey[2] = bundle.getString("SHUNWANG_MD5KEY");
            ShunWangKey[3] = bundle.getString("SHUNWANG_PSA");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return ShunWangKey;
    }

    /**
     * 获取sim卡状态
     */
    public static String getSimStatus(Context context) {
        // "1" only for SIM_STATE_READY. Absent, locked or unknown SIM states and any exception
        // give "2".
        try {
            TelephonyManager tel = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_READY == tel.getSimState()) {
                return "1";
            } else {
                return "2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "2";
    }

    /**
     * 获取sina_game_appkey
     * @return String
     */
    public static String getSinaGameAppkey(Context context) {
        PackageManager pm = context.getPackageManager();
        String appKey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // += with getString appends its result, so a missing or numeric key gives the text
            // "null". "" is returned only on a failed lookup.
            appKey += bundle.getString("sina_game_appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * 获取LoginActivity中配置的cpid，gameid，channelid，gameedition
     */
    public static Integer[] getSyzjId(Context context) {
        // Reads meta-data attached to a fixed LoginActivity component in the app's own package,
        // not from the application block. If that activity is not declared, NameNotFoundException
        // returns null. Absent keys are stored as 0 after boxing.
        Integer[] datas = new Integer[4];
        try {
            ActivityInfo info = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context.getPackageName(),
                                    "com.sjwyx.app.paysdk.ui.LoginActivity"),
                            PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            datas[0] = bundle.getInt("cpid");
            datas[1] = bundle.getInt("gameid");
            datas[2] = bundle.getInt("channelid");
            datas[3] = bundle.getInt("gameedition");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return datas;
    }

    /**
     * 获取悠悠村游戏注册的AppKey，channelId
     */
    public static String[] getUUCunKey(Context context) {
        // Both keys must exist, or null is returned. When both exist, each slot is a raw getString
        // result and can still be null if the value is numeric.
        PackageManager pm = context.getPackageManager();
        String[] UUCunKey = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("UUCUN_APPKEY") && bundle.containsKey("UUCUN_CHANNELID")) {
                UUCunKey[0] = bundle.getString("UUCUN_APPKEY");
                UUCunKey[1] = bundle.getString("UUCUN_CHANNELID");
            } else {
                return null;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return UUCunKey;
    }

    /**
     * 用户名
     *
     * 从本地缓存获取用户，否则生成用户保存并返回
     *
     * @return String
     */
    public static String getUname(Context context) {

        // A non-empty value from EncryptedFileStore is returned as is. Otherwise model, MAC
        // address, IMEI first code, getDevice digits and serial are joined, passed to
        // SignUtil.sign, written back to the store and returned. Since the stored value is read
        // first, later changes to those device values do not change the name while it stays
        // stored. An exception while building or writing returns "".
        String uname = EncryptedFileStore.read(context);
        if (!TextUtils.isEmpty(uname))
            return uname;

        try {
            uname = SignUtil.sign(getPhoneType()+getMacAddress(context)+com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(context)+getDevice()
                    + getSerial());
            EncryptedFileStore.write(context, uname);
        } catch (Exception e) {
            e.printStackTrace();
            uname = "";
        }
        return uname;
    }
    /**
     * 游戏版本号
     * @return String
     */
    public static String getVersionName(Context context) {
        // Defaults to "1" when the package lookup fails. On success it returns versionName, which
        // can be null.
        String versionNanme = "1";
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
            versionNanme = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionNanme;
    }

    /**
     * 获取系统SDK版本号
     *
     * @return 系统版本号
     */
    public static String getVersionSDK() {
        String sdkVersion = "";
        // android version
        try {
            // Build.VERSION.SDK is the API level as text, for example "30". The catch leaves "" if
            // reading it throws.
            sdkVersion = Build.VERSION.SDK;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return sdkVersion;
    }

    /**
     * 获取WARES_ID
     */
    public static int getWares_ID(Context context) {
        // Int read of "WARES_ID". It is 0 when the key is absent or the package lookup fails.
        PackageManager pm = context.getPackageManager();
        int WareID = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            WareID = bundle.getInt("WARES_ID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return WareID;
    }

    /**
     * 获取XMWAPPID
     * @return String
     */
    public static String getXMWAppId(Context context) {
        // Starts from null, so a failed lookup returns null. A missing or numeric key becomes the
        // text "null" through concatenation.
        PackageManager pm = context.getPackageManager();
        String appId = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            appId = bundle.getString("XMWAPPID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * 获取TLogSecret key
     * @return String
     */
    public static String getYYBTlogKey(Context context) {
        // Same shape as getXMWAppId: null on a failed package lookup, and "null" text when the key
        // is missing.
        PackageManager pm = context.getPackageManager();
        String AppSecretKey = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            AppSecretKey = bundle.getString("TLogSecret") + "";//获取密钥
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppSecretKey;
    }

    /**
     * 获取丫丫玩的游戏id
     * @return String
     */
    public static String getYaYaWanGameId(Context context) {
        // += with getString yields "null" when the game ID key is absent or numeric, and "" on a
        // failed lookup.
        PackageManager pm = context.getPackageManager();
        String gameId = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            gameId += bundle.getString("yayawan_game_id");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取丫丫玩游戏的key
     * @return String
     */
    public static String getYaYaWanGameKey(Context context) {
        // Same pattern for the game key: "null" text when it is missing, "" on a failed lookup.
        PackageManager pm = context.getPackageManager();
        String gameKey = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            gameKey += bundle.getString("yayawan_game_key");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return gameKey;
    }

    /**
     * 获取优酷游戏注册的APPID，APPKEY
     * @return AppID_AppKey
     */
    public static String[] getYouKuData(Context context) {
        // The app ID is read as an int ("0" when missing) and the key as a concatenated string
        // ("null" when missing). A failed package lookup returns null.
        PackageManager pm = context.getPackageManager();
        String[] AppID_AppKey = new String[2];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            AppID_AppKey[0] = bundle.getInt("YKGAME_APPID") + "";
            AppID_AppKey[1] = bundle.getString("YKGAME_APPKEY") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return AppID_AppKey;
    }

    /**
     * 获取游龙游戏的PID
     * @return String PID
     */
    public static String getYouLongPId(Context context) {
        // Returns the int "PID" as text, "0" when absent. getRealAppid reads the same key as one
        // of its fallbacks.
        PackageManager pm = context.getPackageManager();
        String PID = "";
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            PID += bundle.getInt("PID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return PID;
    }

    /**
     * 获取PRIVATE_IGKEY_ID
     * @return int
     */
    public static int getZLZSKey(Context context) {
        // Int read of "PRIVATE_IGKEY_ID". getRealAppid also reads this key and lets it override
        // earlier matches.
        PackageManager pm = context.getPackageManager();
        int zlzsKey = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            zlzsKey = bundle.getInt("PRIVATE_IGKEY_ID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return zlzsKey;
    }

    /**
     * 获取直点Key
     * @return appId，channelId，merchantId 去掉前缀后的值
     */
    public static String[] getZhiDianKey(Activity context) {
        // Strips fixed-length prefixes: 6 characters from appId, 10 from channelId and 11 from
        // merchantId. For example, an appId of "abcdef123" becomes "123". A failed package lookup
        // returns the unfilled array instead of null.
        PackageManager pm = context.getPackageManager();
        String[] ZhiDianKey = new String[3];
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // A missing key leaves its entry null, and the check below then returns null.
            ZhiDianKey[0] = bundle.getString("appId");
            ZhiDianKey[1] = bundle.getString("channelId");
            ZhiDianKey[2] = bundle.getString("merchantId");
            if(!TextUtils.isEmpty(ZhiDianKey[0]) && !TextUtils.isEmpty(ZhiDianKey[1]) && !TextUtils.isEmpty(ZhiDianKey[2])){
                ZhiDianKey[0] = ZhiDianKey[0].substring(6, ZhiDianKey[0].length());
                ZhiDianKey[1] = ZhiDianKey[1].substring(10, ZhiDianKey[1].length());
                ZhiDianKey[2] = ZhiDianKey[2].substring(11, ZhiDianKey[2].length());
            }else{
                return null;
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return ZhiDianKey;
    }

    /**
     * 获取平台渠道号
     * @return int
     */
    public static int getplatformChanleId(Context context) {
        // Catches every Exception, so missing meta-data gives 0 instead of throwing. getRealAppid
        // compares this value with 113.
        if(context==null){
            Log.e("123", "ctx == null");
        }
        PackageManager pm = context.getPackageManager();
        int platformChanleId = 0;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            platformChanleId = bundle.getInt("DALVOTOR_Platform_ChanleId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return platformChanleId;
    }


    /**
     * 是否开启Debug模式
     */
    public static boolean isDebug(Context context) {
        // Returns the debug flag only when the key is present. It is false when the key is absent
        // or the package lookup fails.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("DALVOTOR_isDebug")) {
                return bundle.getBoolean("DALVOTOR_isDebug");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isLiuLianDebug(Context context) {
        // Same pattern as isDebug for its own key: true only when that key is present and set to
        // true.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("LiuLian_IsDebug")) {
                return bundle.getBoolean("LiuLian_IsDebug");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否为新游戏
     */
    public static boolean isNewGame(Context context){
        // Logs an error when the new-game key is missing and then returns false, as it also does
        // on a failed package lookup.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("DALVOTOR_NewGame")) {
                return bundle.getBoolean("DALVOTOR_NewGame");
            }else{
                Log.e("commonsdk", "未设置GOWAN_NewGame，可能会出现问题，请联系开发人员");
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
