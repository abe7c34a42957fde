/*
 * Runs the same AES-over-hex scheme as AESImpl under other method names. getEncString encrypts the
 * default-charset bytes of the text with the key bytes and emits two uppercase hex digits per
 * ciphertext byte. getDesString parses those pairs back and decrypts them. Failures are printed
 * and come back as null. The class keeps no instance state.
 */
package com.dalvotor.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesImpls {

	/**
	 * Used both as the Cipher transformation and as the key algorithm, so the provider's default
	 * mode and padding apply.
	 */
	private static final String AES = "AES";
	/**
	 * 
	 * @注解 构造方法
	 */
	public AesImpls() {
		super();
	}
	/**
	 * AES解密
	 */
	public static String getDesString(String orgin, String key) {
		try {
			// The input must be output of getEncString made with the same key string, because both
			// sides build the key from key.getBytes(); an odd-length input fails in hex2byte and
			// gives null.
			return new String(decrypt(hex2byte(orgin.getBytes()), key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	private static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// & 0XFF keeps bytes at or above 0x80 positive, so 0x80 renders as "80".
			stmp = Integer.toHexString(b[n] & 0XFF);
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}
	private static byte[] decrypt(byte[] content, String skey) throws Exception {
		Cipher cipher = Cipher.getInstance(AES);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(skey.getBytes(), AES));
		return cipher.doFinal(content);

	}
	private static byte[] encrypt(byte[] content, String skey) throws Exception {
		Cipher cipher = Cipher.getInstance(AES);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(skey.getBytes(), AES));
		return cipher.doFinal(content);
	}
	/**
	 * AES加密
	 */
	public static String getEncString(String orgin, String key) {
		String str = null;
		try {
			str = byte2hex(encrypt(orgin.getBytes(), key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	private static byte[] hex2byte(byte[] b) {
		// Each byte takes exactly two hex characters, so an odd length cannot be parsed and is
		// rejected before any work.
		if ((b.length % 2) != 0)
			throw new IllegalArgumentException("非法数据异常!");
		byte[] b2 = new byte[b.length / 2];
		for (int n = 0; n < b.length; n += 2) {
			String item = new String(b, n, 2);
			b2[(n / 2)] = ((byte) Integer.parseInt(item, 16));
		}
		return b2;
	}
	public static final String KEY = "YOUR_AES_KEY_16B";
	private static final String TAG = "AesUtil";
}
