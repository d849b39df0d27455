package cn.drarivel.custom.utils;

import android.util.Log;

/**
 * Error log under one tag prefix, so the app's output can be filtered on it.
 */
public class MyLog {
    private static final String TAG = "Custom-->";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }
}
