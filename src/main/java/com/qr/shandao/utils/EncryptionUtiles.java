package com.qr.shandao.utils;

/**
 * The request cipher under the name most requests use; AESUtil does the work.
 */
public class EncryptionUtiles {

    public static String encrypt(String text, String key) throws Exception {
        return AESUtil.encrypt(text, key);
    }

    public static String decrypt(String hex, String key) throws Exception {
        return AESUtil.decrypt(hex, key);
    }
}
