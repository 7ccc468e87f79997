/*
 * Decodes Base64 text and decrypts DES/ECB data with a key taken from a password; decodeBase64
 * returns an empty array for null, and decrypt returns null on any failure.
 */
package com.jason.mylibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加解密工具: Base64 解码, 用口令做 DES 解密
 */
public class SecurityUtils {

    public static byte[] decodeBase64(String data) {
        if (data == null) {
            return new byte[0];
        }
        // DEFAULT tolerates line breaks in the input; malformed Base64 throws
        // IllegalArgumentException, which is not caught here.
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * DES 解密, 口令不足 8 字节时补 0; 失败返回 null
     */
    public static String decrypt(byte[] data, String password) {
        try {
            byte[] key = new byte[8];
            byte[] pwd = password.getBytes(StandardCharsets.UTF_8);
            // The key is the first 8 UTF-8 bytes of the password with the rest zero: "abc" fills 3
            // bytes and leaves 5 zeros, while longer passwords are cut at 8 bytes. A null password
            // throws inside the try and yields null.
            System.arraycopy(pwd, 0, key, 0, Math.min(pwd.length, key.length));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            // A wrong key or damaged data usually fails the padding check in doFinal and returns
            // null; the plaintext bytes are decoded as UTF-8.
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
