/*
 * Static helpers over the private "share_data" preferences file. put picks the typed setter from
 * the runtime class of the value, and get picks the typed getter from the class of the default.
 * remove and clear drop one key or all keys. Every write goes through the support library's apply,
 * so the change is in memory at once but reaches disk asynchronously.
 */
package com.qr.shandao.camepic;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

/**
 * SharedPreferences的工具类,通过它可以很方便地调用SharedPreferences来保存移除获取当前需要的数据
 */
public class SPUtils {

    // 保存在手机里面的文件名
    public static final String FILE_NAME = "share_data";

    /**
     * The private constructor keeps this a static-only helper that is never instantiated.
     */
    private SPUtils() {
    }

    /**
     * 存储数据
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences prefs = context.getSharedPreferences(
                FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text, so reading it back needs a String
            // default; for example, a Double 1.5 comes back as "1.5".
            editor.putString(key, value.toString());
        }
        // 把添加到内存中的数据 一起同步到磁盘中去
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 获取数据
     * 在这里有个弊端,就是当需要获取某个值的时候,必须要传入默认值,因为这时的类型就是默认值传入的类型.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default's class picks the getter. If the key was stored with a different type,
        // SharedPreferences throws ClassCastException rather than returning the default.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // 返回对应的值
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or an unsupported type such as Double, returns null without reading
            // the file.
            return null;
        }
    }

    /**
     * 移除某个key所对应的值.
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

}
