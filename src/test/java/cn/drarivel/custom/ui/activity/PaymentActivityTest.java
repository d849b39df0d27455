/*
 * Checks the payment screen. pay places an order, opens payment for it, waits for the order's pay
 * info, taps Alipay and waits for a PayResultEvent, which this test instance collects through the
 * default EventBus. Whether the result counts as paid depends on what PayTask.payV2 returns, and
 * one test replaces that method with a Robolectric shadow.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.*;
import static org.junit.Assert.*;

import android.app.Activity;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;
import cn.drarivel.custom.event.PayResultEvent;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends OnServer {

    /** Alipay as it answers a payment that went through (test code only). */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    /**
     * Events in arrival order, fresh for each test instance, and filled only between listen and
     * stopListening.
     */
    private final List<PayResultEvent> results = new ArrayList<>();

    @Before
    public void listen() {
        Session.logIn("payment-user");
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        results.add(event);
    }

    /** Pays a new order of 404 with Alipay; returns the screen started after the payment screen. */
    private Activity pay() {
        int id = order("DR1000001", "");
        PaymentActivity.launch(caller(), id);
        Activity pay = AppHost.next();
        // The layout shows "¥0" until the order's pay info comes; its time left comes with it.
        assertTrue(AppHost.await(() -> !text(pay, R.id.tv_time).isEmpty()));
        assertEquals("订单编号：" + id + " ¥404", text(pay, R.id.tv_order_number) + " " + text(pay, R.id.tv_money));
        // The regex allows 29:00 to 30:00 left, for the time passed since the order was made.
        assertTrue(text(pay, R.id.tv_time).matches("00:(29:[0-5]\\d|30:00)"));
        tap(pay.findViewById(R.id.ll_alipay));
        assertTrue(AppHost.await(() -> !results.isEmpty()));
        // The payment screen finishes once the result is posted; the screen started next is
        // returned.
        assertTrue(pay.isFinishing());
        return AppHost.next();
    }

    @Test
    public void alipayStandInAnswersUnpaidAndTheOrderDetailOpens() {
        Activity next = pay();
        // Without the shadow, the result is not paid and the order detail opens.
        assertFalse(results.get(0).isSuccess);
        assertTrue(next instanceof OrderDetailActivity);
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void onlyAlipaysPaidStatusCountsAsPaid() {
        pay();
        // With the shadowed payV2, the same flow reports success.
        assertTrue(results.get(0).isSuccess);
    }
}
