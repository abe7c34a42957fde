/*
 * Builds a parameter set for each combined-server endpoint and sends it through one post helper.
 * commonParams supplies channel, game_id and from_id, userParams adds the stored user_id, and
 * orderParams adds the charge fields. Each public method adds its own keys and posts to a fixed
 * path. All callers share the singleton's context and fromId. post logs each exchange and records
 * it in DataProvider.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;
import cn.dalvotor.commonsdk.module.demo.data.source.DataProvider;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融合服务端接口：表单 POST 到 ApiUrls.getBaseUrl() 下的路径，返回 {code, msg, data}。
 * 阻塞调用，调用方在子线程执行。
 */
public class ApiClient {
    private static ApiClient instance;
    private Context context;
    /**
     * Empty by default; while it is empty or null, commonParams uses the configured channel id as
     * from_id instead.
     */
    private String fromId = "";

    /**
     * Every call replaces the stored context with the given context's application context, so a
     * null context throws before returning.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null)
            instance = new ApiClient();
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Returns false when the connectivity service or an active network is missing, rather than
     * throwing.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }

    /**
     * Each entry is turned into text with String.valueOf and put after the common keys. A null
     * value is sent as the text null, and a key such as game_id overrides the common one.
     */
    public ResultInfo sdkInit(HashMap map) {
        JSONObject params = commonParams();
        if (map != null) {
            for (Object key : map.keySet())
                put(params, String.valueOf(key), String.valueOf(map.get(key)));
        }
        return post("/sdk/init", params);
    }

    public ResultInfo login(String uid, String userName, JSONObject ext) {
        JSONObject params = commonParams();
        put(params, "uid", uid);
        put(params, "user_name", userName);
        // A missing ext is sent as an empty string rather than omitted.
        put(params, "ext", ext == null ? "" : ext.toString());
        put(params, "uname", PhoneInfoUtil.getUname(context));
        return post("/sdk/login", params);
    }

    public ResultInfo roleReport(CommonSdkExtendData data) {
        // Before any server login the user id is null, so put drops user_id from the request.
        JSONObject params = userParams();
        put(params, "role_id", data.getRoleId());
        put(params, "role_name", data.getRoleName());
        put(params, "role_level", data.getRoleLevel());
        put(params, "server_id", data.getServceId());
        put(params, "server_name", data.getServceName());
        put(params, "vip", data.getVipLevel());
        put(params, "balance", data.getUserMoney());
        put(params, "party_name", data.getPartyname());
        put(params, "role_ctime", data.getRoleCTime());
        return post("/sdk/role", params);
    }

    /**
     * Posts the same order parameters that H5orderCreateUrl puts into its URL, without order_id
     * and order_sign.
     */
    public ResultInfo orderCreate(CommonSdkChargeInfo info, JSONObject extra) {
        return post("/sdk/order/create", orderParams(info, extra));
    }

    /**
     * 切支付的 H5 下单地址，只拼地址不发请求
     */
    public String H5orderCreateUrl(CommonSdkChargeInfo info, JSONObject extra) {
        JSONObject params = orderParams(info, extra);
        put(params, "order_id", info.getOrderId());
        put(params, "order_sign", info.getOrderSign());
        // Example: if params held only channel 7 and product_name a b, the URL would end
        // /sdk/order/h5?channel=7&product_name=a+b. The pairs follow JSONObject key order.
        return ApiUrls.getBaseUrl() + "/sdk/order/h5?" + toQuery(params);
    }

    public ResultInfo orderState(JSONObject order) {
        // putAll overlays every order field as a string, so an order key with the same name as a
        // common key replaces it.
        return post("/sdk/order/state", putAll(commonParams(), order));
    }

    public ResultInfo orderNotice(String openId, HashMap<String, String> orderParams) {
        JSONObject params = commonParams();
        put(params, "open_id", openId);
        // A null map sends only the common keys plus open_id.
        if (orderParams != null) {
            for (Map.Entry<String, String> entry : orderParams.entrySet())
                put(params, entry.getKey(), entry.getValue());
        }
        return post("/sdk/order/notice", params);
    }

    public ResultInfo putYSDKPaySign(JSONObject order) {
        return post("/sdk/order/ysdk_sign", putAll(commonParams(), order));
    }

    /**
     * 设备静默激活
     */
    public ResultInfo activate() {
        JSONObject params = commonParams();
        put(params, "uname", PhoneInfoUtil.getUname(context));
        put(params, "model", Build.MODEL);
        put(params, "os_version", Build.VERSION.RELEASE);
        return post("/sdk/activate", params);
    }

    /**
     * 定时登录日志
     */
    public ResultInfo loginLog() {
        // Uses the stored user id, so a log sent before login carries no user_id.
        JSONObject params = userParams();
        put(params, "uname", PhoneInfoUtil.getUname(context));
        return post("/sdk/login_log", params);
    }

    public ResultInfo advertEvent(String advert, String event, JSONObject data) {
        JSONObject params = userParams();
        put(params, "advert", advert);
        put(params, "event", event);
        put(params, "data", data == null ? "" : data.toString());
        return post("/sdk/advert", params);
    }

    public ResultInfo realName(String name, String idNumber) {
        JSONObject params = userParams();
        put(params, "name", name);
        put(params, "id_number", idNumber);
        return post("/sdk/realname", params);
    }

    private JSONObject commonParams() {
        // Read on every request, so changes made through the config setters reach the next call.
        // channel comes from the static CommonSdkImpl.chandID.
        CommonSdkClientConfigInfo info = CommonSdkClientConfigInfo.getInstance(context);
        JSONObject params = new JSONObject();
        put(params, "channel", CommonSdkImpl.chandID);
        put(params, "game_id", info.getGameId());
        put(params, "from_id", TextUtils.isEmpty(fromId) ? info.getChannelId() : fromId);
        return params;
    }

    private JSONObject userParams() {
        JSONObject params = commonParams();
        put(params, "user_id", CommonBackLoginInfo.getInstance().userId);
        return params;
    }

    private JSONObject orderParams(CommonSdkChargeInfo info, JSONObject extra) {
        JSONObject params = commonParams();
        // user_id here comes from the charge info, not from CommonBackLoginInfo.
        put(params, "user_id", info.getUid());
        put(params, "amount", String.valueOf(info.getAmount()));
        put(params, "cp_order_id", info.getCpOrderId());
        put(params, "callback_info", info.getCallBackInfo());
        put(params, "callback_url", info.getCallbackURL());
        put(params, "product_id", info.getProductId());
        put(params, "product_name", info.getProductName());
        put(params, "role_id", info.getRoleId());
        put(params, "role_name", info.getRoleName());
        put(params, "role_level", info.getRoleLevel());
        put(params, "server_id", info.getServerId());
        put(params, "server_name", info.getServerName());
        put(params, "vip", info.getVipLevel());
        // A null extra puts null, which leaves the extra key out instead of sending an empty
        // value.
        put(params, "extra", extra == null ? null : extra.toString());
        return params;
    }

    /**
     * null 值不上传
     */
    private static void put(JSONObject params, String key, String value) {
        // A JSONException from put is printed and swallowed, so one bad pair never stops the rest
        // of the parameters from being built.
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject putAll(JSONObject params, JSONObject values) {
        if (values != null) {
            Iterator<String> it = values.keys();
            while (it.hasNext()) {
                String key = it.next();
                // optString turns numbers and nested objects into text, so amount 600 arrives as
                // 600 and an object arrives as its JSON string.
                put(params, key, values.optString(key));
            }
        }
        return params;
    }

    private static String toQuery(JSONObject params) {
        StringBuilder query = new StringBuilder();
        Iterator<String> it = params.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                if (query.length() > 0)
                    query.append('&');
                // Keys are appended as they are, and values are URL-encoded as UTF-8; for example
                // the value a b&c becomes a+b%26c.
                query.append(key).append('=').append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /**
     * 请求失败（网络、非 200、返回不是 json）时 code 非 0 并带上原因
     */
    private ResultInfo post(String path, JSONObject params) {
        String url = ApiUrls.getBaseUrl() + path;
        String body = "";
        ResultInfo result = new ResultInfo();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait at most 10000 ms; a timeout ends in code -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(toQuery(params).getBytes("UTF-8"));
            out.close();
            // For example, a 500 reply yields code -1 with a message ending in HTTP 500.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + conn.getResponseCode());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                bytes.write(buffer, 0, n);
            in.close();
            // The raw body is kept in body, so it is recorded even if JSON parsing then fails.
            body = bytes.toString("UTF-8");
            JSONObject json = new JSONObject(body);
            // A reply without code counts as -1. msg and data default to empty strings, and an
            // object under data becomes its JSON text, which ImplCallbackImpl parses again.
            result.code = json.optInt("code", -1);
            result.msg = json.optString("msg");
            result.data = json.optString("data");
        } catch (IOException e) {
            result.code = -1;
            result.msg = "网络请求失败:" + e.getMessage();
        } catch (JSONException e) {
            // -2 separates replies that cannot be parsed from network failures, which use -1.
            result.code = -2;
            result.msg = "服务端数据解析失败";
        }
        // Logged for every outcome, with the full parameters.
        Log.d("commonsdk", url + " " + params + " -> " + result);
        // DataProvider receives the url, the parameters and the raw body, which stays empty when
        // the request failed before reading.
        DataProvider.getInstance().setData(url, params.toString(), body);
        return result;
    }
}
