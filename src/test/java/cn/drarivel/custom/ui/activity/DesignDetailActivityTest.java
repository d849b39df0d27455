/*
 * Robolectric tests that launch the design detail screen for a design code against the base
 * class's test server. Each test waits for the loaded data to appear, then checks the shown fields
 * and the detail images. The first test also follows each button: the 3D view, and buying both
 * before and after a login.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.ui.activity.Screens.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;
import cn.drarivel.custom.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class DesignDetailActivityTest extends OnServer {

    /**
     * Starts the detail screen from Shop.caller() and takes the activity that AppHost hands out
     * next, so each call must follow exactly one launch.
     */
    private static Activity open(String code) {
        DesignDetailActivity.launch(Shop.caller(), code);
        return AppHost.next();
    }

    @Test
    public void showsTheDesignWithItsImagesAndOpens3DOrBuying() {
        Activity detail = open("DR1000001");
        // ll_no_more shows only once the page has loaded, so waiting on it makes the text checks
        // below read loaded data.
        assertTrue(AppHost.await(() -> Shop.shown(detail, R.id.ll_no_more)));
        assertEquals("青花瓷", Shop.text(detail, R.id.tv_name));
        assertEquals("设计码：DR1000001", Shop.text(detail, R.id.tv_design_code));
        assertEquals("¥399", Shop.text(detail, R.id.tv_submit_price));
        // Idles so the image rows lay out and load; a height over 100 px plus a non-null drawable
        // shows a real bitmap arrived in each of the two rows.
        AppHost.idle(20);
        RecyclerView images = detail.findViewById(R.id.rv_imgs);
        assertEquals(2, images.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView image = (ImageView) images.getChildAt(i);
            assertTrue(image.getHeight() > 100 && image.getDrawable() != null);
        }
        detail.findViewById(R.id.ll_3d).performClick();
        assertStarted(CustomActivity.class, "design_code", "DR1000001");
        detail.findViewById(R.id.btn_buy).performClick();
        // Without a session, buying opens UserActivity with type 1; after Session.logIn the same
        // click opens MakeOrderActivity for item 1.
        assertStarted(UserActivity.class, "type", 1);
        Session.logIn("browse-detail");
        detail.findViewById(R.id.btn_buy).performClick();
        assertStarted(MakeOrderActivity.class, "item_id", 1);
    }

    @Test
    public void aDesignWithoutDetailImagesSaysSo() {
        Activity detail = open("DR3000004");
        // Waits on the buy bar here; for this design the no-detail text is visible and the bottom
        // line is gone.
        assertTrue(AppHost.await(() -> Shop.shown(detail, R.id.rl_buy)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_detail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_bottom).getVisibility());
    }
}
