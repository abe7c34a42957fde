/*
 * Sends a URL-encoded form POST and returns the response body as a string. postParams turns a
 * key/value map into a form body through toFormBody and passes it to postForm. postForm builds an
 * HttpRequest, sets Post mode and the form content type, runs it and logs the outcome.
 */
package cn.dalvotor.commonsdk.module.reporter.http;

import java.util.Map;

import android.net.Uri;

import cn.dalvotor.commonsdk.util.log.LogUtil;

public class HttpPoster {
    private static String postForm(String url, String urlparam) {
        String response = "";
        try {
            HttpRequest request = new HttpRequest(url, urlparam);
            RequestOptions options = new RequestOptions();
            options.setMode(HttpMode.Post);
            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
            LogUtil.info("dalvotor_report", "\u51c6\u5907\u8bbf\u95ee:" + url + "&" + urlparam);
            request.execute(options);
            // A non-success status leaves the result as "", so callers get the same value for a
            // failed request as for an empty body.
            if (request.isSuccess()) {
                response = request.getResponseBody();
                LogUtil.info("dalvotor_report", url + " \u8fd4\u56de\u5185\u5bb9:" + response);
            } else {
                LogUtil.info("dalvotor_report", url + " \u8bbf\u95ee\u5931\u8d25 " + request.getStatus().getCode());
            }
        } catch (Exception e) {
            throw e;
        }
        return response;
    }

    public static String postParams(String url, Map<String, String> paramsMap) {
        return postForm(url, toFormBody(paramsMap));
    }

    private static String toFormBody(Map<String, String> paramsMap) {

        // A null map gives a null body, not an empty string.
        String bodyStr = null;
        if (paramsMap != null) {
            StringBuffer paramsStr = new StringBuffer();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                paramsStr.append(Uri.encode(entry.getKey())).append("=")
                        .append(Uri.encode(entry.getValue())).append("&");// \u62fc\u63a5\u6bcf\u4e2a\u53c2\u6570
            }
            // Drops the trailing "&" the loop leaves behind, e.g. {a=1, b=2} builds "a=1&b=2&" and
            // becomes "a=1&b=2". An empty map stays "".
            if (paramsStr.length() > 0)
                paramsStr.deleteCharAt(paramsStr.length() - 1);
            bodyStr = paramsStr.toString();
        }
        return bodyStr;
    }
}
