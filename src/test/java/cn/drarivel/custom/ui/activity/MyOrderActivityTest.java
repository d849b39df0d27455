/*
 * Checks the order list opened from the drawer, and each order state's label and colour. Orders
 * are placed on the test server with the order helper. The list is read once its adapter is set,
 * reloaded through pull-to-refresh, and fed hand-built rows to reach every state.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;
import cn.drarivel.custom.model.bean.MyOrdersBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends OnServer {

    private static RecyclerView list(Activity orders) {
        RecyclerView list = orders.findViewById(R.id.rv_my_roder);
        // The list is ready to read once its adapter is set; the assertion fails if that never
        // happens within the wait.
        assertTrue(AppHost.await(() -> list.getAdapter() != null));
        return list;
    }

    @Test
    public void drawerListsOnlyTheUsersOrdersRefreshesAndOpensDetail() {
        Session.logIn("orders-user-a");
        int first = order("DR1000001", "");
        Activity main = start();
        tap(row(main, R.id.rv_main_nav, 2));
        Activity orders = AppHost.next();
        RecyclerView list = list(orders);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(orders, R.id.rv_my_roder, 0);
        // A new order reads as awaiting payment, with the design name and the 404 total.
        assertEquals("订单编号：" + first + " 等待付款 青花瓷 ¥404", text(row, R.id.tv_order_number) + " "
                + text(row, R.id.tv_order_status) + " " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_price));

        int second = order("DR1000002", "");
        SmartRefreshLayout refresh = orders.findViewById(R.id.refresh_layout);
        // autoRefresh triggers the same reload as a pull, which now finds the second order.
        refresh.autoRefresh();
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        // Row 0 opens the second order, so the list puts the newest order first.
        tap(row(orders, R.id.rv_my_roder, 0));
        Activity detail = AppHost.next();
        assertTrue(AppHost.await(() -> text(detail, R.id.tv_order_number).equals("" + second)));

        Session.logIn("orders-user-b");
        AppHost.idle(600);
        tap(row(main, R.id.rv_main_nav, 2));
        Activity empty = AppHost.next();
        assertTrue(AppHost.await(() -> shown(empty, R.id.ll_no_order)));
        tap(empty.findViewById(R.id.btn_no_order));
        // The empty-state button opens the hot designs screen and finishes the list.
        assertTrue(AppHost.next() instanceof HotDesignActivity);
        assertTrue(empty.isFinishing());

        // With the server stopped, a refresh still starts and its failure shows a toast. The
        // second autoRefresh also returns true, showing that another refresh can begin after the
        // failed one.
        server.stop();
        assertTrue(refresh.autoRefresh());
        assertTrue(AppHost.await(() -> ShadowToast.getLatestToast() != null));
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void eachOrderStateHasItsTextAndColour() {
        Session.logIn("orders-user-c");
        order("DR1000001", "");
        Activity caller = caller();
        caller.startActivity(new Intent(caller, MyOrderActivity.class));
        Activity orders = AppHost.next();
        // Six state values, each given an empty Design by the replace, so {'State':0} becomes
        // {'State':0,'Design':{}}; Gson reads the single quotes leniently.
        String json = "[{'State':0},{'State':1},{'State':2},{'State':3},{'State':-1},{'State':-2}]";
        List<MyOrdersBean.DataBean> rows = new Gson().fromJson(json.replace("}", ",'Design':{}}"),
                new TypeToken<List<MyOrdersBean.DataBean>>() { }.getType());
        ((BaseQuickAdapter<MyOrdersBean.DataBean, ?>) list(orders).getAdapter()).setNewData(rows);
        String[] texts = {"等待付款", "等待发货", "商家已发货", "已收货", "已取消", "订单错误"};
        // States 1 and 2 share a colour, as do -1 and -2; each row is checked by its position.
        String[] colours = {"#EF5E1C", "#288CF4", "#288CF4", "#E6003E", "#999999", "#999999"};
        for (int i = 0; i < texts.length; i++) {
            TextView status = row(orders, R.id.rv_my_roder, i).findViewById(R.id.tv_order_status);
            assertEquals(texts[i], status.getText().toString());
            assertEquals(Color.parseColor(colours[i]), status.getCurrentTextColor());
        }
    }
}
