/*
 * Checks the logged-in user's design list opened from the main drawer. A design saved through the
 * API for one user appears as a single row that opens either the customizer or the detail screen,
 * and another user sees the empty state.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.data.SaveDesignData;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MyDesignActivityTest extends OnServer {

    private static Activity openFromDrawer(Activity main) {
        // Row 1 of the drawer opens the design list while logged in; the list is ready to read
        // once its adapter is set.
        tap(row(main, R.id.rv_main_nav, 1));
        Activity designs = AppHost.next();
        RecyclerView list = designs.findViewById(R.id.rv_my_design);
        assertTrue(AppHost.await(() -> list.getAdapter() != null));
        return designs;
    }

    @Test
    public void drawerListsOnlyTheUsersDesignsAndOpensThem() {
        Session.logIn("designs-user-a");
        // A design of item 1 on board control 1 ("[红轴] 白色"), saved as the customizer saves one.
        String code = RetrofitHelper.getApi().saveDesign(Constant.mToken, new SaveDesignData(1,
                server.url() + "/custom-design/capture.png", Collections.singletonList(1), true, "W10="))
                .blockingFirst().getData().getCode();
        Activity main = start();
        Activity designs = openFromDrawer(main);
        assertEquals(1, ((RecyclerView) designs.findViewById(R.id.rv_my_design)).getAdapter().getItemCount());
        View row = row(designs, R.id.rv_my_design, 0);
        assertEquals("设计码：" + code + " 3000 白色 定制", text(row, R.id.tv_order_number) + " " + text(row, R.id.tv_name));
        tap(row.findViewById(R.id.ll_3d));
        Intent custom = Screens.started();
        assertEquals(CustomActivity.class.getName(), custom.getComponent().getClassName());
        // Both sides are string concatenations, so a code X with item id 1 compares as "X1".
        assertEquals(code + 1, custom.getStringExtra("design_code") + custom.getIntExtra("item_id", 0));
        tap(row);
        Activity detail = AppHost.next();
        assertTrue(detail instanceof DesignDetailActivity);
        assertEquals(code, detail.getIntent().getStringExtra("design_code"));

        // The same main screen is reused for a second user, who has saved no design.
        Session.logIn("designs-user-b");
        AppHost.idle(600);
        Activity empty = openFromDrawer(main);
        assertTrue(shown(empty, R.id.ll_no_design));
        tap(empty.findViewById(R.id.btn_no_design));
        // The empty-state button only finishes the list screen.
        assertTrue(empty.isFinishing());
    }
}
