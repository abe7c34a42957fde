/*
 * ApiClient.post sets code -1 for network, HTTP or missing-code failures, and -2 for a body that
 * cannot be parsed.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 融合服务端返回的 {code, msg, data}
 */
public class ResultInfo {
    public int code;
    public String msg;
    public String data;

    @Override
    public String toString() {
        return "ResultInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
