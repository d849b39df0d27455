/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package cn.drarivel.custom.utils;

import android.widget.Toast;

import cn.drarivel.custom.app.BaseApplication;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
