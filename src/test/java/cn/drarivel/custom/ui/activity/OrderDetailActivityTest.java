/*
 * Checks the order detail screen for an unpaid order and for one past its pay window, using the
 * server's adjustable clock to age an order. open launches the detail for an order id and waits
 * for the status text. assertBanner compares that text and the banner's background colour. The
 * fromOrder flag decides whether back opens the order list.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;

import java.time.Clock;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends OnServer {

    @Before
    public void logIn() {
        Session.logIn("order-detail-user");
    }

    private static Activity open(int id, boolean fromOrder) {
        OrderDetailActivity.launch(caller(), id, fromOrder);
        Activity detail = AppHost.next();
        assertTrue(AppHost.await(() -> !text(detail, R.id.tv_order_status).isEmpty()));
        return detail;
    }

    private static void assertBanner(Activity detail, String status, String colour) {
        assertEquals(status, text(detail, R.id.tv_order_status));
        // The banner background must be a ColorDrawable, or the cast throws ClassCastException.
        assertEquals(Color.parseColor(colour), ((ColorDrawable) detail.findViewById(R.id.iv_top).getBackground()).getColor());
    }

    @Test
    public void unpaidOrderShowsItsDetailTimeLeftAndPayButton() {
        int id = order("DR1000001", "尽快发货");
        Activity d = open(id, false);
        assertBanner(d, "等待付款", "#EF5E1C");
        // The regex accepts 29:00 to 29:59 or exactly 30:00, allowing for the time passed since
        // the order was placed.
        assertTrue(text(d, R.id.tv_time).matches("剩 00:(29:[0-5]\\d|30:00) 订单关闭"));
        // One joined string checks address, board, design code, each price, order number and
        // remark together; 399 + 15 - 10 = 404.
        assertEquals("张三 13800138000 上海市 某路 1 号 青花瓷 设计码： DR1000001 ¥399 +¥15 -¥10 ¥404 ¥404 " + id + " 尽快发货",
                String.join(" ", text(d, R.id.tv_name), text(d, R.id.tv_phone), text(d, R.id.tv_address),
                        text(d, R.id.tv_board_name), text(d, R.id.tv_design_code), text(d, R.id.tv_design_price),
                        text(d, R.id.tv_freight_price), text(d, R.id.tv_gift_price), text(d, R.id.tv_total_price),
                        text(d, R.id.tv_pay_price), text(d, R.id.tv_order_number), text(d, R.id.tv_remark)));
        assertTrue(shown(d, R.id.ll_remark));
        assertEquals("创建订单", text(row(d, R.id.rv_time_line, 0), R.id.tv_desc));
        assertTrue(shown(d, R.id.rl_pay));

        tap(d.findViewById(R.id.btn_pay));
        assertTrue(AppHost.next() instanceof PaymentActivity);
        d.onBackPressed();
        // Opened with fromOrder false, back leads to the order list.
        assertTrue(AppHost.next() instanceof MyOrderActivity);
    }

    @Test
    public void orderPastItsPayWindowIsCancelled() {
        // The order is created on a clock 31 minutes behind, so by the current time it is one
        // minute past the 30 minutes the timer counts from.
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofMinutes(-31));
        int id = order("DR1000001", "");
        // The clock is restored before opening, so the detail is judged at the current time.
        server.clock = Clock.systemUTC();
        Activity d = open(id, true);
        assertBanner(d, "已取消", "#999999");
        assertFalse(shown(d, R.id.rl_pay) || shown(d, R.id.ll_remark));
        assertEquals("", text(d, R.id.tv_time));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rv_time_line)).getAdapter().getItemCount());
        assertEquals("取消订单", text(row(d, R.id.rv_time_line, 1), R.id.tv_desc));
        d.onBackPressed();
        // Opened with fromOrder true, back starts no screen.
        assertNull(AppHost.next());
    }
}
