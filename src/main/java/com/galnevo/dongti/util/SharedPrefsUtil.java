/*
 * Reads and writes single strings in the app-wide preferences that MyApplication holds.
 */
package com.galnevo.dongti.util;

import android.content.Context;

import com.galnevo.dongti.MyApplication;

/**
 * Reads and writes strings in the app's preferences (MyApplication.preferences).
 */
public class SharedPrefsUtil {

    public static String getString(Context context, String key, String defValue) {
        return MyApplication.preferences.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes synchronously, so the value is stored by the time this returns.
        MyApplication.preferences.edit().putString(key, value).commit();
    }
}
