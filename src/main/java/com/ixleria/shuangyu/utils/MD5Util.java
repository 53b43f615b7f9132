/*
 * Hashes text to a 32-character lowercase hex MD5 string and returns an empty string for null.
 */
package com.ixleria.shuangyu.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：UTF-8 字节的 MD5，32 位小写十六进制（请求签名、词典接口签名）。
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two hex digits, high nibble first; the & 0x0f mask drops the
                // sign bits that the shift carries in from a negative byte, so byte 0xA5 gives 'a'
                // then '5'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
