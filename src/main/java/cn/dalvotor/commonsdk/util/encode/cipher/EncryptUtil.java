package cn.dalvotor.commonsdk.util.encode.cipher;

import com.dalvotor.utils.Encryption;

/**
 * encrypt(text, key)：即 com.dalvotor.utils.Encryption
 */
public class EncryptUtil extends Encryption {
}
