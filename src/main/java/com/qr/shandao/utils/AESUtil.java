package com.qr.shandao.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request cipher: AES-128 (ECB, PKCS#5 padding) under the MD5 of the key string, so a key of
 * any length gives a 128-bit AES key; the ciphertext is written as lower-case hex, which is safe in
 * a URL as it is.
 */
public class AESUtil {

    private static byte[] run(int mode, byte[] data, String key) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher.doFinal(data);
    }

    /** The hex ciphertext of text, or null when it can't be made. */
    public static String encrypt(String text, String key) {
        try {
            byte[] out = run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key);
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of a hex ciphertext, or null on any failure (no text, bad hex, wrong key). */
    public static String decrypt(String hex, String key) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(run(Cipher.DECRYPT_MODE, data, key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
