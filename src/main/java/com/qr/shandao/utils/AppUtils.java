package com.qr.shandao.utils;

/**
 * Text checks.
 */
public class AppUtils {

    /** Whether the text is one or more digits. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
