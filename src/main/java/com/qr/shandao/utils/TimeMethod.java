package com.qr.shandao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists show them.
 */
public class TimeMethod {

    /** A time in milliseconds since 1970, as text, to "yyyy-MM-dd HH:mm". */
    public static String getStrTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
