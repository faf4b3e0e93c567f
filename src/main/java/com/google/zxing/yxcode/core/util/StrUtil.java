package com.google.zxing.yxcode.core.util;

/**
 * String helpers of the encoder.
 */
public class StrUtil {

    /**
     * The value an outer code stores beside an inside code that carries the content itself: the
     * content's MD5, so the two can be checked against each other.
     */
    public static String handlePassword(String content) {
        return MD5Util.encode(content);
    }
}
