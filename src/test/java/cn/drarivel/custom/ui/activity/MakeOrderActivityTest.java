/*
 * Exercises the make-order screen for a logged-in user against the test server. open launches the
 * screen for item 1 with a design code and waits until the total is filled. The tests then change
 * board and switch rows, type the address, submit, and read the order back through the API. The
 * address from one order prefills the next make-order screen.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.bean.MyOrdersBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MakeOrderActivityTest extends OnServer {

    @Before
    public void logIn() {
        Session.logIn("make-order-user");
    }

    /** Make-order for the seeded design DR1000001 (item 1, board "[红轴] 白色" at 399). */
    static Activity open() {
        return open("DR1000001");
    }

    private static Activity open(String code) {
        MakeOrderActivity.launch(caller(), 1, code);
        Activity a = AppHost.next();
        // The total price text stays empty until the design's data arrives, so a non-empty total
        // marks the screen as loaded.
        assertTrue(AppHost.await(() -> !text(a, R.id.tv_total_price).isEmpty()));
        return a;
    }

    private static String prices(Activity a) {
        // Joins the six price texts with no separator, so one string compares price, design price,
        // freight, gift, total and submit amount in that order.
        return text(a, R.id.tv_price) + text(a, R.id.tv_design_price) + text(a, R.id.tv_freight_price)
                + text(a, R.id.tv_gift_price) + text(a, R.id.tv_total_price) + text(a, R.id.tv_submit_price);
    }

    private static void type(Activity a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.edt_name)).setText(name);
        ((EditText) a.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.edt_address)).setText(address);
    }

    @Test
    public void typedAddressAndChosenBoardMakeTheOrderThenTheAddressIsPrefilled() {
        Activity a = open();
        assertTrue(shown(a, R.id.ll_address_edit));
        // 404 = 399 + 15 freight - 10 gift, and the submit amount equals the total.
        assertEquals("¥399¥399+¥15-¥10¥404¥404", prices(a));
        tap(row(a, R.id.rv_boards, 1));
        tap(row(a, R.id.rv_switchs, 1));
        // Picking row 1 in both lists raises the price to 409, so the total becomes 409 + 15 - 10
        // = 414.
        assertEquals("¥409¥409+¥15-¥10¥414¥414", prices(a));
        type(a, "张三", "13800138000", "上海市 某路 1 号");
        tap(a.findViewById(R.id.btn_submit));
        Activity[] next = new Activity[1];
        // A lambda can only read effectively final locals, so the one-element array carries the
        // started activity out of the await condition.
        assertTrue(AppHost.await(() -> (next[0] = AppHost.next()) != null));
        assertTrue(next[0] instanceof PaymentActivity);
        // The newest order on the server carries the submitted price and design code.
        MyOrdersBean.DataBean order = RetrofitHelper.getApi().getMyOrders(Constant.mToken).blockingFirst().getData().get(0);
        assertEquals(414, order.getPrice(), 0);
        assertEquals("DR1000001", order.getDesign().getCode());

        Activity black = open("DR1000007");
        RecyclerView boards = black.findViewById(R.id.rv_switchs);
        // The cast leaves the adapter's item type unchecked; the test reads the Name of the first
        // row in the switch list for DR1000007.
        assertEquals("[红轴] 黑色", ((BaseQuickAdapter<Ctr, ?>) boards.getAdapter()).getData().get(0).Name);

        Activity again = open();
        // The address typed for the first order now shows as read-only text instead of the edit
        // form.
        assertTrue(shown(again, R.id.rl_address_show));
        assertFalse(shown(again, R.id.ll_address_edit));
        assertEquals("张三13800138000", text(again, R.id.tv_name2) + text(again, R.id.tv_phone2));
    }

    @Test
    public void wrongAddressNoBoardChoiceAndUncheckedPrivacy() {
        Activity a = open();
        // A blank name, a ten-digit phone and an empty address each show their own error.
        type(a, " ", "1380013800", "");
        assertTrue(shown(a, R.id.tv_name_error) && shown(a, R.id.tv_phone_error) && shown(a, R.id.tv_address_error));
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("信息输入错误,请再次检查", ShadowToast.getTextOfLatestToast());
        type(a, "李四", "13900139000", "北京");
        assertFalse(shown(a, R.id.tv_name_error) || shown(a, R.id.tv_phone_error) || shown(a, R.id.tv_address_error));

        assertFalse(shown(a, R.id.rl_no_board));
        tap(row(a, R.id.rv_switchs, 3));
        // Row 3 of the switch list shows the no-board notice and drops the total to ¥304.
        assertTrue(shown(a, R.id.rl_no_board));
        assertEquals("¥304", text(a, R.id.tv_total_price));

        // The toast is reset so the null check below sees only what this submit shows.
        ShadowToast.reset();
        ((CheckBox) a.findViewById(R.id.cb_privacy)).setChecked(false);
        tap(a.findViewById(R.id.btn_submit));
        AppHost.idle(100);
        // With privacy unchecked, submitting shows no toast and starts no screen.
        assertNull(ShadowToast.getLatestToast());
        assertNull(AppHost.next());
        tap(row(a, R.id.rv_switchs, 1));
        tap(a.findViewById(R.id.btn_submit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber go to this handler. Collecting them
        // shows that the failed load is handled on the screen, and resetting afterwards keeps the
        // handler out of later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        server.stop();
        MakeOrderActivity.launch(caller(), 1, "DR1000001");
        AppHost.next();
        // With the server stopped, the loading dialog still closes.
        assertTrue(AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), crashes);
    }
}
