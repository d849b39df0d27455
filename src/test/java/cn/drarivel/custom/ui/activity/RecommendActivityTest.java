/*
 * Opens the recommendation list from the hot-design screen's "more" link and waits for all seven
 * designs. It then checks the first names and the no-more-data footer, and that tapping a row
 * starts the detail screen with that row's design code.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.ui.activity.Screens.assertStarted;
import static cn.drarivel.custom.ui.activity.Screens.count;
import static cn.drarivel.custom.ui.activity.Screens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest extends OnServer {

    @Test
    public void listsAllRecommendedDesignsAndOpensOnesDetail() {
        Activity hot = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HotDesignActivity.class));
        hot.findViewById(R.id.ll_recommend_more).performClick();
        Activity recommend = AppHost.next();
        RecyclerView list = recommend.findViewById(R.id.rv_recommend);
        // count reads the adapter's item count, not laid-out rows, so it reaches 7 even when fewer
        // rows fit on screen.
        assertTrue(AppHost.await(() -> count(list) == 7));
        // names reads only laid-out rows, so just the first four are compared.
        assertEquals(Arrays.asList("青花瓷", "赛博霓虹", "极简白", "水墨山水"), names(list).subList(0, 4));
        assertTrue(Screens.noMoreShown(recommend.findViewById(R.id.refresh_layout)));
        // The fourth row is expected to carry design code DR1000002.
        list.getChildAt(3).performClick();
        assertStarted(DesignDetailActivity.class, "design_code", "DR1000002");
    }
}
