/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 * It returns null when the input is null or hashing fails.
 */
package com.dratedex.nhkradio.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String md5(String source) {
        if (source == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source.getBytes("utf-8"));
            byte[] bytes = messageDigest.digest();
            int len = bytes.length;
            char[] chars = new char[len * 2];
            int k = 0;
            for (byte b : bytes) {
                // Each byte gives two characters, high nibble first. Masking with 0xf drops the
                // sign bits that shifting a negative byte brings in; for example, byte 0xA3 gives
                // 'a' and then '3'.
                chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                chars[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException ignored) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
