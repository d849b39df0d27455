// Plain stand-in for Alipay's SDK PayTask (com.alipay.sdk.app), billing, which cannot be reached
// here. payV2 never takes a payment: it always answers resultStatus "6001" (not paid: the user
// left the payment), as the real SDK does when a payment is broken off.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
