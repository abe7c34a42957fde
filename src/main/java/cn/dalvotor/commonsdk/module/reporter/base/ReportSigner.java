/*
 * Produces a timestamp in whole seconds, and its md5 with the fixed salt appended. For example, ts
 * "1000" is hashed as "1000" followed by the salt.
 */
package cn.dalvotor.commonsdk.module.reporter.base;

import com.dalvotor.utils.Encoder;

/**
 * 上报签名：时间戳（秒）加固定盐的 md5，ReportSender 由它得出加密密钥
 */
public class ReportSigner {

    private static final String SALT = "dalvotor_report";

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String sign(String ts) {
        return Encoder.md5(ts + SALT);
    }
}
