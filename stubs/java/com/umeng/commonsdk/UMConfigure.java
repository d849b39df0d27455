// Plain stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure), analytics. The served
// 9.5.6 does not load under Robolectric. Nothing is collected or sent; init only logs its call.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "analytics stand-in for " + context.getPackageName()
                + " (device type " + deviceType + "): nothing is sent");
    }
}
