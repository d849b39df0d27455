/*
 * Wraps android.util.Log in static d, e, i and w helpers. Each helper adds a fixed marker to the
 * front of both the tag and the message, so this module's output can be filtered by one prefix.
 * Output only happens while the DEBUG flag is true.
 */
package cn.drarivel.usercenter;

import android.util.Log;

public class CustomLog {
    /**
     * Every helper checks this flag; when it is false, every call does nothing.
     */
    private static final boolean DEBUG = true;
    /**
     * Added to the front of the tag and the message; the one-argument overloads use it alone as
     * the tag.
     */
    private static final String LOGNAME = "UserCenter-->";

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(LOGNAME + tag, LOGNAME + msg);
        }
    }

    public static void e(String tag, String msg) {

        if (DEBUG) {
            Log.e(LOGNAME + tag, LOGNAME + msg);
        }
    }

    public static void e(String msg) {

        if (DEBUG) {
            Log.e(LOGNAME, LOGNAME + msg);
        }
    }

    /**
     * The number is joined into a string, so e("X", 5) logs tag "UserCenter-->X" with message
     * "UserCenter-->5".
     */
    public static void e(String tag, int msg) {

        if (DEBUG) {
            Log.e(LOGNAME + tag, LOGNAME + msg);
        }
    }

    public static void e(String tag, float msg) {

        if (DEBUG) {
            Log.e(LOGNAME + tag, LOGNAME + msg);
        }
    }

    /**
     * Passes the throwable on so Log adds its stack trace.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(LOGNAME + tag, LOGNAME + msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(LOGNAME + tag, LOGNAME + msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(LOGNAME, LOGNAME + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(LOGNAME + tag, LOGNAME + msg);
        }
    }
}
