package cn.drarivel.custom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

    /**
     * Design code: "DR", the item id (1, 3 or 6), then six digits, e.g. "DR1000042".
     */
    private static final String DESIGN_CODE_REGEX = "^DR[136]\\d{6}$";
    /**
     * Every CreatedAt the server sends is RFC 3339, e.g. 2026-12-18T08:35:12+08:00.
     */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /**
     * An unpaid order may be paid for this long after it was created; the server then cancels it.
     */
    private static final long PAY_WINDOW_MILLIS = 30 * 60 * 1000L;
    /**
     * Service phone number; the same contact the FAQ page copies.
     */
    private static final String SERVICE_PHONE = "123456789";
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new SecureRandom();

    /**
     * Price text cut to at most two decimals, without trailing zeros: "118.0" gives "118",
     * "12.345" gives "12.34".
     */
    public static String subStrDecimal2(String price) {
        return new BigDecimal(price).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    public static boolean isDesignCode(String content) {
        return content != null && content.matches(DESIGN_CODE_REGEX);
    }

    /**
     * The item id held by a design code, e.g. "DR6000001" gives 6.
     */
    public static int getIdFromCode(String code) {
        return Character.digit(code.charAt(2), 10);
    }

    /**
     * A server time as local "yyyy-MM-dd HH:mm"; text that is not a server time comes back as it is.
     */
    public static String getFormatTime(String createdAt) {
        Date date = parseServerTime(createdAt);
        return date == null ? createdAt : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Time left to pay an order created at createdAt, as HH:mm:ss; "" once the pay window is over
     * or when the time can not be read.
     */
    public static String calculateTime(String createdAt) {
        Date date = parseServerTime(createdAt);
        if (date == null) return "";
        long left = (date.getTime() + PAY_WINDOW_MILLIS - System.currentTimeMillis()) / 1000;
        if (left <= 0) return "";
        return String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    private static Date parseServerTime(String time) {
        if (TextUtils.isEmpty(time)) return null;
        try {
            return new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Text of a file in assets, or "" when it can not be read.
     */
    public static String getLocalJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            MyLog.e("getLocalJson", e.toString());
            return "";
        }
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Items joined with commas, e.g. [1, 2] gives "1,2".
     */
    public static String ListToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the dialer with the service phone number.
     */
    public static void dialPhone(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
    }

    /**
     * Removes the cookies of the user-center page (X5 web view), so the next log-in starts anew.
     */
    public static void clearWebCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
