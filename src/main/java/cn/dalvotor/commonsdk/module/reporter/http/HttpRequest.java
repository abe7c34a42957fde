/*
 * Wraps one HttpURLConnection call. Callers build it with a url and an optional body, add headers,
 * then call execute once. Afterwards getStatus, isSuccess and getResponseBody read what execute
 * stored. Any exception is caught and logged and leaves the status at -1, so callers check the
 * code instead of catching.
 */
package cn.dalvotor.commonsdk.module.reporter.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.dalvotor.commonsdk.util.log.LogUtil;

/**
 * 一次 HttpURLConnection 请求：url 与请求体，execute 后读状态与应答。失败不抛出，状态码为 -1
 */
public class HttpRequest {

    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final String body;
    /**
     * LinkedHashMap sends headers in insertion order; adding the same name twice keeps only the
     * last value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Status status = new Status();
    /**
     * Stays empty when execute fails before the whole body is read, or when no stream is
     * available.
     */
    private String responseBody = "";

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void execute(RequestOptions options) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // For example, HttpMode.Post becomes "POST".
            conn.setRequestMethod(options.mode.name().toUpperCase());
            // The 15000 ms limits apply separately: one to connecting, and one to each blocking
            // read.
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // With a null body, no output stream is opened and nothing is written; otherwise the
            // body is sent UTF-8 encoded.
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            status.code = conn.getResponseCode();
            // 2xx responses are read from the input stream and all others from the error stream.
            // The error stream may be null when the server sent no body.
            InputStream in = isSuccess() ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Copies in 4096-byte chunks until end of stream, so bodies of any length are read
                // whole.
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                responseBody = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Overwrites any status read earlier. For example, a 200 followed by a broken body
            // read ends as -1 with an empty body.
            status.code = -1;
            LogUtil.error("dalvotor_report", e);
        } finally {
            if (conn != null) {
                // Runs on both the success and failure paths, so the connection is always
                // released.
                conn.disconnect();
            }
        }
    }

    public boolean isSuccess() {
        // -1 and any non-2xx code give false (a 404 is false); a 204 gives true.
        return status.code >= 200 && status.code < 300;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        /**
         * Package-private, so only code in this package sets it. It stays -1 until a response code
         * arrives.
         */
        int code = -1;

        public int getCode() {
            return code;
        }
    }
}
