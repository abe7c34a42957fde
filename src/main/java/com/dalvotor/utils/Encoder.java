/*
 * Hashes strings with MessageDigest and renders the digest as lowercase hex. md5 always uses MD5,
 * while digest takes any algorithm name the platform provides. Both return null for null input and
 * wrap any failure, including an unknown algorithm name, in a RuntimeException.
 */
package com.dalvotor.utils;

import java.security.MessageDigest;

/**
 * 
 * &#064;注解 编码与解码
 */
public class Encoder {

	/**
	 * md5加密
	 */
	public static String md5(String s) {
		String hash = null;
		if (null == s) {
			return null;
		}
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(s.getBytes());
			byte[] messageDigest = algorithm.digest();
			hash = toHex(messageDigest);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return hash;
	}

	/**
	 * 按指定算法计算摘要
	 * 
	 * @param algorithm
	 *            加密算法
	 * @param s
	 *            加密字符串
	 */
	public static String digest(String algorithm, String s) {
		String data = null;
		if (null == s) {
			return null;
		}
		try {
			MessageDigest messagealgorithm = MessageDigest.getInstance(algorithm);
			// The string's default-charset bytes are hashed, so non-ASCII text can hash
			// differently under another default encoding.
			messagealgorithm.update(s.getBytes());
			byte[] messageDigest = messagealgorithm.digest();
			data = toHex(messageDigest);
		} catch (Exception e) {
			throw new RuntimeException(e);

		}
		return data;
	}

	private static String toHex(byte[] bytes) {

		int digits = bytes.length;
		// Each byte becomes exactly two characters, so a 16-byte MD5 digest yields 32.
		StringBuilder buffer = new StringBuilder(digits * 2);
		for (int i = 0; i < digits; ++i) {
			// The high nibble is shifted and masked so negative bytes still index 0 to 15; byte
			// 0xAB yields 'a' then 'b'.
			buffer.append(hexDigits[(bytes[i] >> 4) & 0x0f]);
			buffer.append(hexDigits[bytes[i] & 0x0f]);
		}
		return buffer.toString();
	}

	private static final char hexDigits[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

}
