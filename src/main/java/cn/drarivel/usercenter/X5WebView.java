/*
 * A WebView subclass on the X5 engine. When inflated from a layout, it installs a client that
 * keeps navigation inside the view and sets JavaScript, storage, zoom and layout options. UserSdk
 * later replaces that client with its own. drawChild can also paint process, engine and device
 * details over the content when UserSdk was initialised with the system-info flag.
 */
package cn.drarivel.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends com.tencent.smtt.sdk.WebView {

    TextView title;

    /**
     * Installed only by the attribute-set constructor; UserSdk's loading methods replace it.
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    };

    /**
     * Views created in code skip the client and settings setup and keep the engine defaults.
     */
    public X5WebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebViewClient(client);
        initWebViewSettings();
        this.getView().setClickable(true);
    }

    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();

        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE removes any practical cap on the app cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes resource loads skip the HTTP cache and go to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String ua = webSetting.getUserAgentString();
        // Adds a marker to the end of the engine's default user agent with no separator, so
        // servers can tell this view apart.
        webSetting.setUserAgentString(ua+"SampleWebviewAndroid");
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        // UserSdk needs JavaScript on for its SendToWebVeiw calls and for the ShareObj bridge.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        setWebChromeClient(new WebChromeClient() {
        });
    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // The child is drawn first so the overlay lands on top of it.
        boolean ret = super.drawChild(canvas, child, drawingTime);

        if (UserSdk.isShowSysInfo()) {
            canvas.save();

            Paint paint = new Paint();
            // ARGB value: red at about half opacity.
            paint.setColor(0x7fff0000);
            paint.setTextSize(24.f);
            paint.setAntiAlias(true);
            // A non-null X5 extension means the X5 core is active, so its version is shown;
            // otherwise the view is on the system WebView and shows "Sys Core".
            if (getX5WebViewExtension() != null) {
                canvas.drawText(this.getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText(
                        "X5  Core:" + com.tencent.smtt.sdk.QbSdk.getTbsVersion(this.getContext()),
                        10, 100, paint);
            } else {
                canvas.drawText(this.getContext().getPackageName() + "-pid:"
                        + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            // Text rows are 50 px apart, at y = 50, 100, 150 and 200, all starting at x = 10.
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
        }
        // Returns the child's own drawing result, which the overlay does not change.
        return ret;
    }

}
