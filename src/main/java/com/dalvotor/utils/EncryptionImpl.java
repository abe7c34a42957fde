/*
 * Encrypts with AES in CBC mode. The openId bytes form the key and StrUtil.getInvertedStr(openId)
 * supplies the IV, which must be 16 bytes or init throws. encrypt zero-fills the text to whole
 * blocks and returns uppercase hex. decrypt parses the hex, decrypts it and strips trailing NUL
 * characters, so it pairs only with encrypt and the same openId. Both print exceptions and return
 * null.
 */
package com.dalvotor.utils;

import com.dalvotor.utils.util.StrUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionImpl {

	public static String decrypt(String cipher_, String openId) {
		try {

			byte[] encrypted = parseHexStr2Byte(cipher_);
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec skeySpec = new SecretKeySpec(openId.getBytes(), "AES");
			String ivstr = StrUtil.getInvertedStr(openId);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivstr.getBytes()));
			byte[] original = cipher.doFinal(encrypted);
			// The trailing NULs are the zero fill added by encrypt under NoPadding; a NUL that
			// truly ended the text is removed as well.
			return new String(original).replaceAll("\0+$", "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public static String encrypt(String plain, String openId) {

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();
			byte[] dataBytes = plain.getBytes();
			int plaintextLength = dataBytes.length;
			if ((plaintextLength % blockSize) != 0) {
				// Rounds up to the next multiple of the block size, so 20 bytes with 16-byte
				// blocks becomes 32; an exact multiple, including 0, stays the same.
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}
			// A new Java array starts zero-filled, so copying the data in leaves zero bytes after
			// it as padding.
			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

			SecretKeySpec skeySpec = new SecretKeySpec(openId.getBytes(), "AES");
			String ivstr = StrUtil.getInvertedStr(openId);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivstr.getBytes()));
			byte[] encrypted = cipher.doFinal(plaintext);
			return parseByte2HexStr(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将二进制转换成16进制
	 */

	public static String parseByte2HexStr(byte buf[]) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();

	}

	public static byte[] parseHexStr2Byte(String hexStr) {
		byte[] result = null;
		// An empty string gives null. For an odd length the loop runs length/2 times, so the last
		// character is ignored.
		if (hexStr.length() < 1) {
			return null;
		}
		result = new byte[hexStr.length() / 2];

		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
			// The two nibbles combine as high*16+low, so "7F" gives 127 and "FF" gives 255, which
			// the cast turns into -1.
			result[i] = (byte) (high * 16 + low);

		}

		return result;
	}

}
