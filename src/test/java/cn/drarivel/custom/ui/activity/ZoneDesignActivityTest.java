/*
 * Starts the hot-design screen before each test, then reaches the zone screen either from a zone
 * row or from the "more" link. It checks which tab is selected, the designs on that tab's page,
 * the next-tab button and what the screen shows after recreation. list() returns null until the
 * pager has an adapter and the tab's fragment has a view. count() turns that null into 0, so await
 * keeps polling.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.ui.activity.Screens.assertStarted;
import static cn.drarivel.custom.ui.activity.Screens.count;
import static cn.drarivel.custom.ui.activity.Screens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.drarivel.custom.R;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ZoneDesignActivityTest extends OnServer {

    private Activity hot;

    @Before
    public void setUp() {
        hot = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HotDesignActivity.class));
    }

    /** The design list on a zone's tab, once its page exists. */
    private static View list(Activity zone, int tab) {
        ViewPager pager = zone.findViewById(R.id.vp_zone);
        if (pager.getAdapter() == null) {
            return null;
        }
        // A fragment whose view does not exist yet yields null instead of a list.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView() == null ? null : page.getView().findViewById(R.id.rv_zone);
    }

    @Test
    public void opensOnTheLaunchedZoneAndStepsToTheLastTab() {
        RecyclerView zones = hot.findViewById(R.id.rv_zone);
        // The three zones load asynchronously; the short idle then lets the rows lay out before
        // one is clicked.
        assertTrue(AppHost.await(() -> count(zones) == 3));
        AppHost.idle(20);
        // The left part of the third zone row must open the zone screen on tab 2, not on the first
        // tab.
        zones.getChildAt(2).findViewById(R.id.ll_left).performClick();
        Activity zone = AppHost.next();
        SlidingTabLayout tabs = zone.findViewById(R.id.stl_zone);
        assertTrue(AppHost.await(() -> count(list(zone, 2)) == 2));
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(Arrays.asList("极简白", "夜空"), names(list(zone, 2)));
        assertTrue(Screens.noMoreShown(zone.findViewById(R.id.refresh_layout)));
        ((RecyclerView) list(zone, 2)).getChildAt(1).performClick();
        // The second row on tab 2 carries design code DR6000006.
        assertStarted(DesignDetailActivity.class, "design_code", "DR6000006");

        // iv_next moves one tab on; on the last of the four tabs (index 3), a further tap leaves
        // the selection at 3.
        zone.findViewById(R.id.iv_next).performClick();
        assertEquals(3, tabs.getCurrentTab());
        assertTrue(AppHost.await(() -> count(list(zone, 3)) == 2));
        assertEquals(Arrays.asList("新年红", "复古打字机"), names(list(zone, 3)));
        zone.findViewById(R.id.iv_next).performClick();
        assertEquals(3, tabs.getCurrentTab());
    }

    @Test
    public void withoutAZoneOpensOnTheFirst() {
        hot.findViewById(R.id.ll_zone_more).performClick();
        Activity zone = AppHost.next();
        assertTrue(AppHost.await(() -> count(list(zone, 0)) == 2));
        assertEquals(0, ((SlidingTabLayout) zone.findViewById(R.id.stl_zone)).getCurrentTab());
        assertEquals(Arrays.asList("青花瓷", "水墨山水"), names(list(zone, 0)));
        // Recreated by the system, the screen shows the tabs it restores.
        View first = AppHost.recreate(zone).findViewById(R.id.rv_zone);
        // The list is looked up again on the recreated activity, since the old activity's views
        // are gone, and await waits for it to refill.
        assertTrue(AppHost.await(() -> count(first) == 2));
        assertEquals(Arrays.asList("青花瓷", "水墨山水"), names(first));
    }
}
