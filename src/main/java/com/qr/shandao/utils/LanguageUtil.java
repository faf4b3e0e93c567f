package com.qr.shandao.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Gives a context the locale of the language chosen in SwitchLanguageActivity.
 */
public class LanguageUtil {

    /**
     * Returns a context whose configuration has the locale of the saved language tag ("zh",
     * "zh-hant", "en", ...); an empty tag keeps the system's locale.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = "zh-hant".equals(language) ? Locale.TRADITIONAL_CHINESE
                : "zh".equals(language) ? Locale.SIMPLIFIED_CHINESE : new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
