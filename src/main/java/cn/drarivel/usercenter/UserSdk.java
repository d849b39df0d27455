/*
 * Runs a login flow in an X5WebView against a hosted user-center page and turns its JavaScript
 * messages into UserListener callbacks. init stores the app id and starts the X5 engine; if it has
 * not run, page URLs carry the initial APPID value. login, reLogin and toUserDetail each install a
 * WebViewClient, register a ShareObj as "ShareObj" and load a page that carries the app id. When a
 * page finishes loading, the SDK sends {"type":1} to the page's SendToWebVeiw function. Replies
 * come back through ShareObj to onJsCallBack, which checks that the current URL is on the https
 * user-center host and dispatches by type.
 */
package cn.drarivel.usercenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSdk implements ShareObj.JsListener {

    private X5WebView mWebView;
    private UserListener mUserListener;
    /**
     * X5WebView.drawChild reads this flag to decide whether to paint its info overlay; it is set
     * only through init.
     */
    private static boolean showSysInfo = false;
    /**
     * Type codes matched against the JSON "type" field. optInt returns NONE (0) when the type is
     * missing, and onJsCallBack has no case for it.
     */
    public static final int ISLOGIN = 1;
    public static final int GETCODE = 3;
    public static final int CLOSE_VIEW = 4;
    public static final int LOGOUT = 2;
    public static final int TEST = 7;
    public static final int WXJUMPURL = 5;
    public static final int WXCALLBACKURL = 6;
    public static final int NONE = 0;

    /**
     * Set by init and added as the appid query parameter to each URL this class loads.
     */
    private static String APPID = "YOUR_APP_ID";

    /**
     * onJsCallBack acts on a message only when the page showing has this host and the https
     * scheme.
     */
    private static final String USER_CENTER_HOST = "user.usercenter.example";

    public static boolean isShowSysInfo() {
        return showSysInfo;
    }

    public UserSdk(X5WebView webView, UserListener userListener) {
        this.mWebView = webView;
        this.mUserListener = userListener;
    }

    /**
     * login and reLogin need a listener and return silently without one. With this constructor
     * only toUserDetail loads a page.
     */
    public UserSdk(X5WebView webView) {
        this.mWebView = webView;
    }

    /**
     * Shorthand for init with the system-info overlay turned off.
     */
    public static void init(Context context, String appid) {

        init(context, appid, false);
    }


    public static void init(Context context, String appid, boolean isShowSys) {
        UserSdk.APPID = appid;
        init(context, isShowSys);
    }


    /**
     * Allows the X5 core to download over mobile data, then starts engine setup; the callback only
     * logs whether the X5 view finished initialising.
     */
    private static void init(Context context, boolean isShow) {
        UserSdk.showSysInfo = isShow;
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                CustomLog.e("intX5  onViewInitFinished is  " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }

    /**
     * Needs both a view and a listener; without either, nothing happens.
     */
    public void login() {

        if (mWebView != null && mUserListener != null) {
            // Each finished page load sends ISLOGIN, which starts the message exchange. The URL
            // override returns true, so the view does not load navigated URLs itself.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    sendJsMsg(ISLOGIN);
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView
                                                                webView, WebResourceRequest webResourceRequest) {
                    return true;
                }
            });
            // Registered before loadUrl so the loaded page's script can reach the object by the
            // name ShareObj.
            mWebView.addJavascriptInterface(new ShareObj(this), "ShareObj");
            mWebView.loadUrl("https://user.usercenter.example/?appid=" + APPID);
        }
    }

    public void reLogin() {

        if (mWebView != null && mUserListener != null) {

            // Unlike login, this first clears all web storage data, so the page starts without any
            // saved session.
            WebStorage.getInstance().deleteAllData();
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    sendJsMsg(ISLOGIN);
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView
                                                                webView, WebResourceRequest webResourceRequest) {
                    return true;
                }
            });
            mWebView.addJavascriptInterface(new ShareObj(this), "ShareObj");
            mWebView.loadUrl("https://user.usercenter.example/?appid=" + APPID);
        }
    }


    public void toUserDetail() {

        // Needs only the view, so this method also works with the listener-less constructor.
        // Listener callbacks are then skipped, but replies to ISLOGIN still send GETCODE.
        if (mWebView == null)
            return;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
                sendJsMsg(ISLOGIN);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView
                                                            webView, WebResourceRequest webResourceRequest) {
                return true;
            }
        });
        mWebView.addJavascriptInterface(new ShareObj(this), "ShareObj");
        mWebView.loadUrl("https://user.usercenter.example/view/my?appid=" + APPID);
    }


    private boolean isUserCenterPage() {
        String url = mWebView.getUrl();
        if (url == null)
            return false;
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && USER_CENTER_HOST.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Builds the JSON envelope; for example, ISLOGIN gives {"type":1}.
     */
    private void sendJsMsg(int msgType) {

        sendJsMsg("{\"type\":" + msgType + "}");
    }

    private void sendJsMsg(String msg) {

        // Passes msg inside single quotes to the page's global SendToWebVeiw; the empty callback
        // throws away whatever the function returns.
        mWebView.evaluateJavascript("javascript:SendToWebVeiw(" + "'" + msg + "'" + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }


    @Override
    public void onJsCallBack(final String msg) {

        // Posted to the view, so the URL check, JSON parsing and listener calls all run on the
        // view's UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {

                if (!isUserCenterPage()) {
                    CustomLog.e("js_msg ignored from:   " + mWebView.getUrl());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg);
                    // A missing or non-numeric type reads as 0 and matches no case, so that
                    // message is ignored.
                    switch (json.optInt("type")) {
                        case LOGOUT://退出登录
                            if (mUserListener != null) mUserListener.logOut();
                            break;
                        case CLOSE_VIEW://关闭页面
                            if (mUserListener != null) mUserListener.closeView();
                            break;
                        case GETCODE:
                            // getJSONObject throws when data is missing or is not an object; the
                            // catch below then logs the error.
                            JSONObject data = json.getJSONObject("data");
                            // optString returns "" when code is missing, and the empty check then
                            // skips loginSuccess.
                            String code = data.optString("code");
                            CustomLog.e("js_msg code:   " + code);
                            if (!TextUtils.isEmpty(code) && mUserListener != null)
                                mUserListener.loginSuccess(code);
                            break;
                        case ISLOGIN:
                            // The page answers ISLOGIN with a boolean data field, for example
                            // {"type":1,"data":false}; a missing field reads as false.
                            boolean isLogin = json.optBoolean("data");
                            CustomLog.e("js_msg islogin:   " + isLogin);
                            if (isLogin)
                                sendJsMsg(GETCODE);
                            else {
                                // Not logged in: still asks for the code and also tells the host
                                // to show its login screen.
                                sendJsMsg(GETCODE);
                                if (mUserListener != null) mUserListener.openLoginView();
                            }
                            break;
                    }

                } catch (JSONException e) {
                    // Bad JSON is only logged; no listener is told.
                    e.printStackTrace();
                    CustomLog.e("js error:  " + e.toString());
                }
            }
        });
    }
}
