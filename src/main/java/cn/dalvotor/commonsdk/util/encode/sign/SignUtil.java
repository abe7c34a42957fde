/*
 * Signs a string by returning Encoder.md5 of it.
 */
package cn.dalvotor.commonsdk.util.encode.sign;

import com.dalvotor.utils.Encoder;

/**
 * 签名：字符串的 md5
 */
public class SignUtil {

    public static String sign(String str) {
        return Encoder.md5(str);
    }
}
