/*
 * Bridge object for page JavaScript: the page calls callNative, and non-empty messages go on to a
 * JsListener.
 */
package cn.drarivel.usercenter;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class ShareObj {

    JsListener jsListener;

    public ShareObj(JsListener jsListener) {
        this.jsListener = jsListener;
    }

    @JavascriptInterface
    public void callNative(String msg) {

        CustomLog.e("js_msg:   "+msg);
        // Null or empty messages, or a missing listener, are dropped silently.
        if (jsListener != null && !TextUtils.isEmpty(msg))
            jsListener.onJsCallBack(msg);

    }

    public interface JsListener {

        void onJsCallBack(String msg);
    }
}
