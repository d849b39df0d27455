/*
 * Shows short toasts through the application context with a set gravity: showCenter puts one in
 * the middle, and showTop puts one near the top edge, centred horizontally and moved 100 pixels
 * down.
 */
package cn.drarivel.custom.view;

import android.view.Gravity;
import android.widget.Toast;

import cn.drarivel.custom.app.BaseApplication;

/**
 * Toasts shown in the middle or at the top of the screen.
 */
public class MyToast {

    public static void showCenter(String msg) {
        show(msg, Gravity.CENTER, 0);
    }

    public static void showTop(String msg) {
        show(msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 100);
    }

    private static void show(String msg, int gravity, int yOffset) {
        Toast toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }
}
