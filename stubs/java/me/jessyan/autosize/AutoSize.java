// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves. Only what the
// app calls: autoConvertDensity scales the display density so that the screen's width (or height)
// spans the given number of design units (dp).
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = (isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels) / sizeInDp;
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        setDensity(metrics, density, scaledDensity);
        setDensity(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity);
    }

    private static void setDensity(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
    }
}
