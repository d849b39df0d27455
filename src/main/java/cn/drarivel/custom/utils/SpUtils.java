/*
 * Keeps string settings in one private preferences file, opened through the application instance
 * on each call; put and clear write with apply, which returns before the data reaches disk.
 */
package cn.drarivel.custom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.drarivel.custom.app.BaseApplication;

/**
 * The app's key-value store (SharedPreferences); clear empties it all.
 */
public class SpUtils {
    private static final String FILE_NAME = "custom_sp";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Returns the stored string or defaultValue, typed as Object, so callers must cast.
     */
    public static Object get(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
