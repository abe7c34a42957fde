/*
 * Builds, encrypts and posts one report to a given URL. sendReport takes device and game fields
 * from buildCommonParams and lays the caller's params over them. signAndEncrypt then turns the map
 * into JSON and encrypts it with a key derived from a signed timestamp. It replaces the map's
 * contents with just "p" (ciphertext) and "ts", and HttpPoster posts the result. Any failure along
 * the way is logged and gives an empty response.
 */
package cn.dalvotor.commonsdk.module.reporter.http;

import android.content.Context;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.module.reporter.base.ReportSigner;
import cn.dalvotor.commonsdk.module.reporter.base.ReporterHolder;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.log.LogUtil;
import cn.dalvotor.commonsdk.util.encode.cipher.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {

    /**
     * Shared by all calls and set once at class load. If ReporterHolder had no context then,
     * buildCommonParams fetches it again.
     */
    private static Context context;

    static {
        context = ReporterHolder.getInstance().getContext();
    }

    // Takes every third character of the input, up to 16 characters
    private static String buildKey(String str) {
        String key = "";
        try {
            key = new String();
            int len = str.length();
            int i = 0;
            // Reads indices 0, 3, 6 and so on until 16 characters are taken. A 10-char input gives
            // 4 characters (indices 0, 3, 6, 9). A full 16-char key needs at least 46 input chars,
            // so for sign+sign the signature must be at least 23 chars long.
            while (i <= len - 1 && key.length() < 16) {
                key += str.charAt(i);
                i += 3;
            }
        } catch (Exception e) {
            LogUtil.error("dalvotor_report", e);
            key = "";
        }
        return key;
    }

    public static String sendReport(String url, Map<String, String> paramsMap) {
        String response = "";
        try {
            Map<String, String> commonParams = buildCommonParams();
            if (paramsMap != null) {
                // Applied after the common fields, so a caller value replaces any common field
                // with the same name.
                commonParams.putAll(paramsMap);
            }
            commonParams = signAndEncrypt(commonParams);
            response = HttpPoster.postParams(url, commonParams);
        } catch (Exception e) {
            LogUtil.error("dalvotor_report", e);
            response = "";
        }
        return response;
    }

    private static Map<String, String> buildCommonParams() {
        if (context == null)
            context = ReporterHolder.getInstance().getContext();
        CommonSdkClientConfigInfo info = CommonSdkClientConfigInfo
                .getInstance(context);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("channel", CommonSdkImpl.chandID);
        paramsMap.put("game_id", info.getGameId());
        paramsMap.put("game_name", PhoneInfoUtil.getGameName(context));
        paramsMap.put("from_id", info.getChannelId());
        paramsMap.put("imei", com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(context));
        paramsMap.put("mac", PhoneInfoUtil.getMacAddress(context));
        paramsMap.put("deviceId", PhoneInfoUtil.getDevice());
        paramsMap.put("utma", PhoneInfoUtil.getUname(context));
        paramsMap.put("screen", PhoneInfoUtil.getResolution(context));
        paramsMap.put("model", android.os.Build.MODEL);
        // Fixed values sent on every device, whatever its actual state.
        paramsMap.put("os", "1");
        paramsMap.put("os_version", android.os.Build.VERSION.RELEASE);
        paramsMap.put("simulator", "0");
        paramsMap.put("isroot", Utils.isRooted() ? "1" : "0");
        paramsMap.put("serial", PhoneInfoUtil.getSerial());
        paramsMap.put("serial_number", PhoneInfoUtil.getSerialNumber());
        paramsMap.put("imsi", PhoneInfoUtil.getIMSI(context));
        paramsMap.put("android_id", PhoneInfoUtil.getAndroidId(context));
        paramsMap.put("net", PhoneInfoUtil.getNet(context));
        paramsMap.put("operators", PhoneInfoUtil.getOper(context));
        paramsMap.put("location", PhoneInfoUtil.getLocation(context));
        paramsMap.put("version", "8.0");
        paramsMap.put("game_version", PhoneInfoUtil.getGameVersion(context));
        paramsMap.put("platform_version", CommonSdkImpl.VersionName);
        return paramsMap;
    }

    private static Map<String, String> signAndEncrypt(Map<String, String> paramsMap) {
        String originStr = mapToJson(paramsMap);
        LogUtil.debug("dalvotor_report", "\u52a0\u5bc6\u524d\u7684\u53c2\u6570:" + originStr);
        String ts = ReportSigner.getTimestamp();
        String sign = ReportSigner.sign(ts);
        // The key depends only on the signature of ts, and ts is sent beside the ciphertext.
        String key = buildKey(sign + sign);
        String enrypedStr = EncryptUtil.encrypt(originStr, key);
        // Reuses and empties the map it was given, so after this call the plain fields are gone.
        // Only "p" and "ts" are posted.
        paramsMap.clear();
        paramsMap.put("p", enrypedStr);
        paramsMap.put("ts", ts);
        return paramsMap;
    }

    private static String mapToJson(Map<String, String> paramsMap) {
        String json = "";
        try {
            // A null or empty map gives "", and that empty string is still encrypted and sent.
            if (paramsMap != null && !paramsMap.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                if (paramsMap != null) {
                    for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        try {
                            // A key that fails to insert is logged and skipped, so the other
                            // entries still go into the JSON.
                            jsonObject.put(key, value);
                        } catch (JSONException e) {
                            LogUtil.error("dalvotor_report", e);
                        }
                    }
                }
                json = jsonObject.toString();
            } else {
                json = "";
            }
        } catch (Exception e) {
            try {
                LogUtil.error("dalvotor_report", e);
                return "";
            } catch (Exception e1) {
                LogUtil.error("dalvotor_report", e1);
                return "";
            }
        }
        return json;
    }
}
