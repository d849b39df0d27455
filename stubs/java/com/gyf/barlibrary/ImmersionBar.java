// Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry here serves. Only what the app
// calls: with(activity) ... init() colours the activity's status bar and sets dark or light icons
// through the window. Settings live in the object with() returns; destroy() has nothing to free.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

public class ImmersionBar {

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean autoDarkMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /** Dark icons are then chosen from the bar colour: a light colour gets dark icons. */
    public ImmersionBar autoDarkModeEnable(boolean isEnable) {
        autoDarkMode = isEnable;
        return this;
    }

    /** The content is laid out under the status bar, which shows the set colour (default clear). */
    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        boolean dark = autoDarkMode
                ? Color.alpha(statusBarColor) > 0 && ColorUtils.calculateLuminance(statusBarColor) > 0.5
                : darkFont;
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void destroy() {
        // Nothing is kept per activity beyond the object itself.
    }
}
