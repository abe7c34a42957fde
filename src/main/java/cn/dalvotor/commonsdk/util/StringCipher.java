package cn.dalvotor.commonsdk.util;

import com.dalvotor.utils.AESImpl;

/**
 * encrypt/decrypt(text, key)：即 com.dalvotor.utils.AESImpl
 */
public class StringCipher extends AESImpl {
}
