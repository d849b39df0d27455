package cn.drarivel.custom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.data.MakeOrderData;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

/** Test helper: orders made at the stand-in server, and reading or tapping what a screen shows. */
public final class Shop {

    private Shop() {
    }

    /** An order of a seeded design, on item 1's board control 1 (399), for the logged-in user. */
    public static int order(String designCode, String remark) {
        MakeOrderData data = new MakeOrderData(designCode);
        data.AddrName = "张三";
        data.AddrPhone = "13800138000";
        data.AddrAddr = "上海市 某路 1 号";
        data.Remark = remark;
        data.CtrIDs = Collections.singletonList(1);
        return RetrofitHelper.getApi().makeOrder(Constant.mToken, data).blockingFirst().getData().getID();
    }

    /** A plain screen to start the app's screens from, as the screen before them does. */
    public static Activity caller() {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap, and the layout pass it leads to. */
    public static void tap(View view) {
        view.performClick();
        AppHost.idle(10);
    }

    /** The row at this position of a list, brought into view. */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        AppHost.idle(10);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
