/*
 * Converts strings to and from Base64 over their UTF-8 bytes. For example, "ab" encodes to "YWI=".
 */
package cn.dalvotor.commonsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 字符串的 Base64 编码与解码（UTF-8）
 */
public class Base64Util {

    public static String encode(String str) {
        // NO_WRAP keeps the output on one line, with no trailing newline.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String str) {
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
