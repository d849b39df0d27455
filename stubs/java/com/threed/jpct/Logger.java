// Stand-in for jPCT-AE's com.threed.jpct.Logger (the 3D engine is not served here): writes to the
// Android log.
package com.threed.jpct;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.i("jPCT-AE", msg);
    }
}
