package cn.drarivel.custom.utils;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

/**
 * Runtime permissions through AndPermission: permissions already held go straight to onSucceed
 * (AndPermission does that itself), others are asked for and the answer goes to the listener.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 100;

    public static void requestPermissions(Activity activity, String[] permissions, PermissionListener listener) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE)
                .permission(permissions)
                .callback(listener)
                .start();
    }
}
