// Stand-in for the fusion SDK server: a small in-memory HTTP server (JDK com.sun.net.httpserver) that the
// tests and the start command run on a loopback port in place of the real server. ApiClient reaches it
// through the system property dalvotor.api.base (see useForApp()). Nothing is kept after stop().
package fusionserver;

import cn.dalvotor.commonsdk.module.reporter.base.ReportSigner;
import cn.dalvotor.commonsdk.util.Utils;

import com.dalvotor.utils.Encoder;
import com.dalvotor.utils.Encryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionServer {
    static final String SECRET = "fusion-stand-in-secret";

    /** What the server answers; fields may be changed while it runs. */
    public static class Config {
        public int initCode;
        public String initMsg = "";
        /** init_notice object (title, content, url_type, url, image_land, image, id, align, isban), null for none */
        public JSONObject initNotice;
        public int isDebug;
        /** init data sent as given in place of the JSON above (e.g. text that is not JSON), null for none */
        public String initData;
        public String cutPay = "false";
        public String orderExt = "";
        /** orderNotice refuses this many times before it accepts */
        public int noticeFailures;

        /** {"init_code":0,"init_msg":"","init_notice":{...},"is_debug":0,"cut_pay":"false","order_ext":"","notice_failures":0} */
        public static Config load(String path) throws IOException, JSONException {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Config config = new Config();
            config.initCode = json.optInt("init_code");
            config.initMsg = json.optString("init_msg");
            config.initNotice = json.optJSONObject("init_notice");
            config.isDebug = json.optInt("is_debug");
            config.cutPay = json.optString("cut_pay", "false");
            config.orderExt = json.optString("order_ext");
            config.noticeFailures = json.optInt("notice_failures");
            return config;
        }
    }

    public final Config config;
    /** by userId: userId, channel, uid, user_name, guid */
    public final Map<String, Map<String, String>> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** by order id without braces: the create params plus order_id, state (unpaid/paid), is_success */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> activations = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> loginLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> advertEvents = Collections.synchronizedList(new ArrayList<>());
    /** decrypted error reports */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    private FusionServer(Config config) {
        this.config = config;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static FusionServer start(Config config) throws IOException {
        FusionServer server = new FusionServer(config);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's ApiUrls at this server. */
    public FusionServer useForApp() {
        System.setProperty("dalvotor.api.base", baseUrl());
        return this;
    }

    public void stop() {
        if (baseUrl().equals(System.getProperty("dalvotor.api.base")))
            System.clearProperty("dalvotor.api.base");
        http.stop(0);
    }

    /** Marks an order paid; the id may carry braces or an "appid||" prefix. */
    public boolean pay(String orderId) {
        Map<String, String> order = findOrder(orderId);
        if (order == null)
            return false;
        order.put("state", "paid");
        order.put("is_success", "true");
        return true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        JSONObject answer;
        try {
            answer = route(exchange.getRequestURI().getPath(), params);
        } catch (Exception e) {
            answer = result(500, e.toString(), null);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized JSONObject route(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/sdk/init":
                if (config.initData != null)
                    return new JSONObject().put("code", 0).put("data", config.initData);
                JSONObject init = new JSONObject().put("is_debug", config.isDebug);
                if (config.initNotice != null)
                    init.put("init_notice", config.initNotice);
                return result(config.initCode, config.initMsg, init);
            case "/sdk/login":
                return login(p);
            case "/sdk/order/create":
                return orderCreate(p);
            case "/sdk/order/state":
                Map<String, String> order = findOrder(p.get("order_id"));
                if (order == null)
                    return result(1, "订单不存在", null);
                boolean paid = "paid".equals(order.get("state"));
                return result(paid ? 0 : 2, paid ? "ok" : "订单未支付", new JSONObject(order));
            case "/sdk/order/notice":
                if (config.noticeFailures > 0) {
                    config.noticeFailures--;
                    return result(1, "订单通知失败", null);
                }
                if (!pay(p.get("order_id")))
                    return result(1, "订单不存在", null);
                return result(0, "ok", new JSONObject(findOrder(p.get("order_id"))));
            case "/sdk/order/ysdk_sign":
                return result(0, "ok", null);
            case "/sdk/role":
                roles.add(p);
                return result(0, "ok", null);
            case "/sdk/activate":
                activations.add(p);
                return result(0, "ok", null);
            case "/sdk/login_log":
                loginLogs.add(p);
                return result(0, "ok", null);
            case "/sdk/advert":
                advertEvents.add(p);
                return result(0, "ok", null);
            case "/sdk/realname":
                int age = age(p.get("id_number"));
                return age < 0 ? result(1, "身份证号不正确", null) : result(0, "ok", new JSONObject().put("age", age));
            case "/sdk/report":
                return report(p);
            default:
                return null;
        }
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        String uid = p.get("uid");
        if (uid == null || uid.isEmpty())
            return result(1, "uid为空", null);
        String channel = p.getOrDefault("channel", "");
        Map<String, String> user = null;
        synchronized (users) {
            for (Map<String, String> u : users.values()) {
                if (channel.equals(u.get("channel")) && uid.equals(u.get("uid")))
                    user = u;
            }
        }
        boolean isNew = user == null;
        if (isNew) {
            user = new LinkedHashMap<>();
            user.put("userId", String.valueOf(100001 + users.size()));
            user.put("channel", channel);
            user.put("uid", uid);
            user.put("guid", Encoder.md5(channel + "|" + uid));
            users.put(user.get("userId"), user);
        }
        user.put("user_name", p.get("user_name"));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return result(0, "ok", new JSONObject()
                .put("userId", user.get("userId"))
                .put("guid", user.get("guid"))
                .put("new_sign", Encoder.md5(user.get("userId") + timestamp + SECRET))
                .put("timestamp", timestamp)
                .put("cp_ext", p.getOrDefault("ext", ""))
                .put("is_new", isNew ? "1" : "0"));
    }

    private JSONObject orderCreate(Map<String, String> p) throws JSONException {
        if (p.get("user_id") == null || !users.containsKey(p.get("user_id")))
            return result(1, "用户不存在", null);
        int amount;
        try {
            amount = Integer.parseInt(p.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 100)
            return result(2, "充值金额错误", null);
        String id = "ORD-" + (orders.size() + 1);
        Map<String, String> order = new LinkedHashMap<>(p);
        order.put("order_id", id);
        order.put("state", "unpaid");
        order.put("is_success", "false");
        orders.put(id, order);
        return result(0, "ok", new JSONObject()
                .put("order_id", "{" + id + "}")
                .put("order_sign", Encoder.md5(id + amount + SECRET))
                .put("cut_pay", config.cutPay)
                .put("ext", config.orderExt));
    }

    private Map<String, String> findOrder(String id) {
        if (id == null)
            return null;
        id = id.replace("{", "").replace("}", "");
        int i = id.lastIndexOf("||");
        return orders.get(i < 0 ? id : id.substring(i + 2));
    }

    /** Decrypts the report the way ReportSender encrypts it: key = every third char of sign+sign, at most 16. */
    private JSONObject report(Map<String, String> p) throws JSONException {
        String sign = ReportSigner.sign(p.get("ts"));
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < (sign + sign).length() && key.length() < 16; i += 3)
            key.append((sign + sign).charAt(i));
        String plain = Encryption.decrypt(p.get("p"), key.toString());
        if (plain == null)
            return result(1, "解密失败", null);
        JSONObject json = new JSONObject(plain.replace("\0", "").trim());
        Map<String, String> report = new LinkedHashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            report.put(k, json.optString(k));
        }
        reports.add(report);
        return result(0, "ok", null);
    }

    /** Age from an 18-digit id number with a valid check digit and birth date, else -1. */
    static int age(String id) {
        if (!Utils.isIdCardValid(id))
            return -1;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (java.time.format.DateTimeParseException e) {
            return -1;
        }
    }

    private static JSONObject result(int code, String msg, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code).put("msg", msg).putOpt("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
