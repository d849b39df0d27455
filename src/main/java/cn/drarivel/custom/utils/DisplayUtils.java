/*
 * Screen size and dp conversion, read from the application's display metrics on every call.
 */
package cn.drarivel.custom.utils;

import android.util.DisplayMetrics;

import cn.drarivel.custom.app.BaseApplication;

public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }
}
