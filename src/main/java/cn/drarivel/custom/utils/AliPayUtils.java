package cn.drarivel.custom.utils;

import android.app.Activity;

import cn.drarivel.custom.event.PayResultEvent;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an order with Alipay. The result is posted as PayResultEvent on the main thread; only
 * resultStatus "9000" counts as paid.
 */
public class AliPayUtils {
    private static final String STATUS_PAID = "9000";

    public void pay(Activity activity, String orderInfo) {
        // payV2 blocks until Alipay answers, so it must not run on the main thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            boolean paid = result != null && STATUS_PAID.equals(result.get("resultStatus"));
            activity.runOnUiThread(() -> EventBus.getDefault().post(new PayResultEvent(paid)));
        }).start();
    }
}
