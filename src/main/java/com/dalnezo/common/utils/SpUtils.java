package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, so that stored values such as the close times survive a restart.
 */
public class SpUtils {
    private static final SpUtils instance = new SpUtils();
    private SharedPreferences preferences;

    public static SpUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}
