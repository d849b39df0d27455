// Host part: plain stand-in for the user-center log-in page (a sign-in service) that UserSdk shows
// in an X5WebView. Under Robolectric the X5WebView runs on the system WebView, whose shadow records
// the loaded URL, the "ShareObj" JavaScript interface and the scripts UserSdk evaluates. This page
// reads each message UserSdk sends (javascript:SendToWebVeiw('{"type":n}')) and answers through
// ShareObj.callNative(json) as the page would: ISLOGIN -> {"type":1,"data":<logged in?>}, GETCODE ->
// {"type":3,"data":{"code":...}} once a user has logged in. The host tells it when a user logs in,
// logs out (LOGOUT) or closes the page (CLOSE_VIEW). The session is a cookie of the user-center
// host, so it lasts across pages until the app clears cookies. A code is an opaque string; the
// same user name always gives the same code, which the stand-in server maps to that user.
package standin;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.drarivel.usercenter.ShareObj;
import cn.drarivel.usercenter.UserSdk;
import cn.drarivel.usercenter.X5WebView;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

public final class UserCenterPage {

    private static final String SITE = "https://user.usercenter.example";
    private static final String SESSION = "uc_session";

    private final ShadowWebView shadow;
    private ValueCallback<String> lastRead;
    private boolean codeAsked;

    /** The page in the X5WebView of a running UserActivity finishes loading and starts answering. */
    public UserCenterPage(X5WebView x5WebView) {
        WebView webView = (WebView) x5WebView.getView();
        shadow = Shadows.shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        answer();
    }

    /** The code the page gives for this user: opaque, and the same for the same name. */
    public static String codeFor(String userName) {
        return UUID.nameUUIDFromBytes(("usercenter:" + userName).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** A user logs in on the page; a code the app has asked for is sent then. */
    public void logIn(String userName) {
        CookieManager.getInstance().setCookie(SITE, SESSION + "=" + codeFor(userName));
        if (codeAsked) {
            codeAsked = false;
            send(codeMessage());
        }
    }

    /** The user logs out on the page. */
    public void logOut() {
        CookieManager.getInstance().setCookie(SITE, SESSION + "=");
        send(message(UserSdk.LOGOUT, null));
    }

    /** The user closes the page. */
    public void close() {
        send(message(UserSdk.CLOSE_VIEW, null));
    }

    /** The code of the logged-in user, or null when nobody is logged in. */
    private static String session() {
        String cookies = CookieManager.getInstance().getCookie(SITE);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair[0].equals(SESSION) && pair.length == 2 && !pair[1].isEmpty()) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static JSONObject codeMessage() {
        JSONObject data = new JSONObject();
        put(data, "code", session());
        return message(UserSdk.GETCODE, data);
    }

    private void callNative(JSONObject message) {
        ((ShareObj) shadow.getJavascriptInterface("ShareObj")).callNative(message.toString());
    }

    private void send(JSONObject message) {
        callNative(message);
        answer();
    }

    /** Runs the app's main thread and answers each new script UserSdk evaluates, until none comes. */
    private void answer() {
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ValueCallback<String> callback = shadow.getLastEvaluatedJavascriptCallback();
            String script = shadow.getLastEvaluatedJavascript();
            if (script == null || callback == lastRead) {
                return;
            }
            lastRead = callback;
            int type;
            try {
                type = new JSONObject(script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\'')))
                        .optInt("type");
            } catch (JSONException e) {
                continue;
            }
            if (type == UserSdk.ISLOGIN) {
                callNative(message(UserSdk.ISLOGIN, session() != null));
            } else if (type == UserSdk.GETCODE) {
                if (session() != null) {
                    callNative(codeMessage());
                } else {
                    codeAsked = true;
                }
            }
        }
    }

    private static JSONObject message(int type, Object data) {
        JSONObject message = new JSONObject();
        put(message, "type", type);
        if (data != null) {
            put(message, "data", data);
        }
        return message;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
