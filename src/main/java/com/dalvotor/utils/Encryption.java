/*
 * A static facade that passes each call unchanged to EncryptionImpl, so results, including null on
 * failure, are defined there.
 */
package com.dalvotor.utils;

/**
 * 
 * 
 *@注解  字符串加密
 */
public class Encryption {

	/**
	 * cipher_ must be hex text produced by encrypt with the same openId.
	 */
	public static String decrypt(String cipher_, String openId) {
		return EncryptionImpl.decrypt(cipher_, openId);
	}

	public static String encrypt(String plain, String openId) {
		return EncryptionImpl.encrypt(plain, openId);
	}

	public static String parseByte2HexStr(byte[] buf) {
		return EncryptionImpl.parseByte2HexStr(buf);
	}

	public static byte[] parseHexStr2Byte(String hexStr) {
		return EncryptionImpl.parseHexStr2Byte(hexStr);
	}

}
