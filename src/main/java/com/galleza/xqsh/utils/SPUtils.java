/*
 * Reads and writes string and boolean values in one private SharedPreferences file, looked up
 * again through the context on every call. Writes use apply, so the value is visible in memory at
 * once and is saved to disk asynchronously.
 */
package com.galleza.xqsh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（单一文件 xqsh_sp）
 */
public class SPUtils {

    public static final String SP_NAME = "xqsh_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharePre(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharePre(Context context, String key) {
        // A missing key reads as "", so an absent key and a stored empty string look the same to
        // callers.
        return sp(context).getString(key, "");
    }

    public static void setBooleanSharePre(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSharePre(Context context, String key) {
        // A missing key reads as false.
        return sp(context).getBoolean(key, false);
    }

    public static void clearSharePreKey(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
