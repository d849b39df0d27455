// Plain stand-in for Umeng's MobclickAgent (com.umeng.analytics), analytics. The served 9.5.6 does
// not load under Robolectric. No page is collected; the mode set is only logged.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "analytics stand-in: page collection " + mode + ", nothing is collected");
    }
}
