/*
 * Pins the util library's codecs to standard results. Encryption is checked against a plain
 * AES/CBC/NoPadding cipher, and AESImpl and AesImpls must round-trip and reject odd-length hex.
 * Encoder must give the usual MD5 and SHA-1 of "abc". The StrImpl and StrUtil helpers are tried on
 * ordinary, empty and null input. No Android runtime is needed, so the class extends no test base.
 */
package com.dalvotor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvotor.utils.util.StrUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The ciphers, digests and string codes of the util library. */
public class CryptoTest {
    private static final String KEY = "0123456789abcdef";

    @Test
    public void encryptionIsAesCbcWithTheInvertedKeyAsIvAndZeroPadding() throws Exception {
        // The JSON is 13 bytes long, so decrypting without padding shows three zero bytes filling
        // the 16-byte block. The IV is the key's characters in reverse order.
        String hex = Encryption.encrypt("{\"code\":5005}", KEY);
        assertEquals("{\"code\":5005}", Encryption.decrypt(hex, KEY));
        Cipher cbc = Cipher.getInstance("AES/CBC/NoPadding");
        cbc.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"),
                new IvParameterSpec("fedcba9876543210".getBytes()));
        assertEquals("{\"code\":5005}\0\0\0", new String(cbc.doFinal(Encryption.parseHexStr2Byte(hex))));
        // Converting hex to bytes and back gives the identical string, so parseByte2HexStr uses
        // the same letter case as encrypt's output.
        assertEquals(hex, Encryption.parseByte2HexStr(Encryption.parseHexStr2Byte(hex)));
    }

    @Test
    public void aesRoundTripsAndRefuseOddHex() {
        assertEquals("uname-1", AESImpl.decrypt(AESImpl.encrypt("uname-1", KEY), KEY));
        assertEquals("uname-1", AesImpls.getDesString(AesImpls.getEncString("uname-1", KEY), KEY));
        // "ABC" has three hex digits, and both decrypt methods return null rather than throwing.
        assertNull(AESImpl.decrypt("ABC", KEY));
        assertNull(AesImpls.getDesString("ABC", KEY));
    }

    @Test
    public void digestsAndStringCodes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Encoder.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Encoder.digest("SHA-1", "abc"));
        assertNull(Encoder.md5(null));
        // compressString treats null as the text "null", while reverse passes null through.
        assertEquals("ab", StrImpl.compressString("abc"));
        assertEquals("nll", StrImpl.compressString(null));
        assertEquals("cba", StrImpl.reverse("abc"));
        assertNull(StrImpl.reverse(null));
        String encoded = StrUtil.encode("千玺 ok");
        assertEquals("千玺 ok", StrUtil.decode(encoded));
        // decode also accepts ',' in place of '%' in the encoded text, and encoding an empty
        // string gives an empty string.
        assertEquals("千玺 ok", StrUtil.decode(encoded.replace('%', ',')));
        assertEquals("", StrUtil.encode(""));
    }

    @Test
    public void weekBoundsAndDisplayEmail() {
        // The Monday and Sunday strings parse as ISO dates six days apart, and today falls between
        // them.
        LocalDate monday = LocalDate.parse(StrUtil.getMonOfWeek());
        assertEquals(DayOfWeek.MONDAY, monday.getDayOfWeek());
        assertEquals(monday.plusDays(6).toString(), StrUtil.getSunOfWeek());
        assertTrue(!LocalDate.now().isBefore(monday) && !LocalDate.now().isAfter(monday.plusDays(6)));
        // A six-letter local part keeps its first two and last two characters with six stars
        // between. A one-letter local part, or text with no '@', is returned unchanged.
        assertEquals("ab******yz@qq.com", StrUtil.getDisplayEmail("abcxyz@qq.com"));
        assertEquals("a@qq.com", StrUtil.getDisplayEmail("a@qq.com"));
        assertEquals("abcxyz", StrUtil.getDisplayEmail("abcxyz"));
    }
}
