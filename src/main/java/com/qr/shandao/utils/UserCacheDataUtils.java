package com.qr.shandao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The signed-in user's record, as sign-in stored it in the preferences file "login_data" (key
 * "login_data"), read once and kept until clear.
 */
public class UserCacheDataUtils {

    private static JSONObject user;

    /** A field of the signed-in user's record, or null when no one is signed in. */
    public static String getData(Context context, String key) {
        if (user == null) {
            String data = context.getSharedPreferences("login_data", Context.MODE_PRIVATE).getString("login_data", "");
            user = TextUtils.isEmpty(data) ? null : JSONObject.parseObject(data);
        }
        return user == null ? null : user.getString(key);
    }

    /** Forgets the record read, so the next getData reads the preferences again. */
    public static void clear() {
        user = null;
    }
}
