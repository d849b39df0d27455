/*
 * Robolectric tests of the hot design screen, opened from the main screen's tv_hot. They check the
 * banner, the zones and recommendations, the paging of the hot and new tabs, a retry after a
 * failed load, recreation and the search box. setUp waits until both tabs show their first four
 * designs and the zone and recommendation lists have rows. Tests then scroll sv_hot to its end,
 * which loads the next page of the shown tab. Screens helpers count rows, read names and check the
 * last started activity.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.ui.activity.Screens.assertStarted;
import static cn.drarivel.custom.ui.activity.Screens.count;
import static cn.drarivel.custom.ui.activity.Screens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Shop;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.ui.fragment.HotDesignFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HotDesignActivityTest extends OnServer {

    private Activity hot;

    @Before
    public void setUp() {
        start().findViewById(R.id.tv_hot).performClick();
        hot = AppHost.next();
        // Both tabs start with a page of four designs.
        assertTrue(AppHost.await(() -> count(tab(0)) == 4 && count(tab(1)) == 4
                && count(hot.findViewById(R.id.rv_zone)) > 0 && count(hot.findViewById(R.id.rv_recommend)) > 0));
    }

    /** The list of the hot (0) or new (1) tab. */
    private View tab(int index) {
        // Collects the rv_hot list of each HotDesignFragment that has a view, in fragment manager
        // order; index 0 is the hot tab and 1 the new tab.
        List<View> lists = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) hot).getSupportFragmentManager().getFragments()) {
            if (f instanceof HotDesignFragment && f.getView() != null) {
                lists.add(f.getView().findViewById(R.id.rv_hot));
            }
        }
        // Returns null until both tab lists exist.
        return lists.size() < 2 ? null : lists.get(index);
    }

    private void scrollToEnd() {
        // Scrolls far past the content to reach the bottom, which asks the shown tab for its next
        // page.
        hot.findViewById(R.id.sv_hot).scrollTo(0, 100000);
    }

    @Test
    public void showsBannerZonesRecommendationsAndPagesHotDesignsToTheEnd() {
        // The banner's first child holds the pages; the first page opens DR1000001.
        ViewGroup pager = (ViewGroup) ((ViewGroup) hot.findViewById(R.id.banner_hot)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertStarted(DesignDetailActivity.class, "design_code", "DR1000001");

        RecyclerView zones = hot.findViewById(R.id.rv_zone);
        assertEquals(Arrays.asList("国风", "动漫", "极简"), names(zones));
        // The third zone (index 2) is 极简: its board image opens a design, and ll_left opens that
        // zone's screen with id 3.
        View simple = zones.getChildAt(2);
        assertEquals("极简白", Shop.text(simple, R.id.tv_board_name));
        simple.findViewById(R.id.iv_board).performClick();
        assertStarted(DesignDetailActivity.class, "design_code", "DR6000005");
        simple.findViewById(R.id.ll_left).performClick();
        assertStarted(ZoneDesignActivity.class, "id", 3);

        RecyclerView recommend = hot.findViewById(R.id.rv_recommend);
        assertEquals(Arrays.asList("青花瓷", "赛博霓虹", "极简白", "水墨山水", "夜空", "樱花季"), names(recommend));
        assertEquals("¥329", Shop.text(recommend.getChildAt(1), R.id.tv_price));
        recommend.getChildAt(1).performClick();
        assertStarted(DesignDetailActivity.class, "design_code", "DR3000003");

        assertEquals(Arrays.asList("青花瓷", "赛博霓虹", "极简白", "水墨山水"), names(tab(0)));
        View refresh = hot.findViewById(R.id.refresh_layout);
        // The no-more footer is hidden while pages remain; after the second page of four it shows
        // following a 1.5 s idle.
        assertFalse(Screens.noMoreShown(refresh));
        scrollToEnd();
        assertTrue(AppHost.await(() -> count(tab(0)) == 8));
        assertEquals(Arrays.asList("夜空", "樱花季", "新年红", "复古打字机"), names(tab(0)).subList(4, 8));
        AppHost.idle(1500);
        assertTrue(Screens.noMoreShown(refresh));
    }

    @Test
    public void newTabPagesOnItsOwnAfterHotReachedItsEndAndBackToTopReturns() {
        // Exhausts the hot tab and scrolls once more, then the second tab header switches to the
        // new tab, whose footer is hidden again.
        scrollToEnd();
        assertTrue(AppHost.await(() -> count(tab(0)) == 8));
        scrollToEnd();
        AppHost.idle(1500);
        ((ViewGroup) ((ViewGroup) hot.findViewById(R.id.ctl_hot)).getChildAt(0)).getChildAt(1).performClick();
        View refresh = hot.findViewById(R.id.refresh_layout);
        assertFalse(Screens.noMoreShown(refresh));
        // Scrolls back to the top before scrolling to the end, so a fresh scroll reaches the
        // bottom and loads the new tab's next page.
        hot.findViewById(R.id.sv_hot).scrollTo(0, 0);
        scrollToEnd();
        assertTrue(AppHost.await(() -> count(tab(1)) == 8));
        // The new tab orders the same eight designs differently from the hot tab.
        assertEquals(Arrays.asList("新年红", "夜空", "赛博霓虹", "水墨山水", "青花瓷", "极简白", "复古打字机", "樱花季"),
                names(tab(1)));
        AppHost.idle(1500);
        assertTrue(Screens.noMoreShown(refresh));

        View top = hot.findViewById(R.id.iv_top);
        // The back-to-top button shows while scrolled down; clicking it returns the scroll to 0
        // and hides it.
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        assertEquals(0, hot.findViewById(R.id.sv_hot).getScrollY());
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // Points requests at an address where the page load fails, shown by the toast; restoring
        // the server URL and scrolling again loads the same second page as a normal run.
        Constant.BASE_URL = "http://127.0.0.1:1";
        scrollToEnd();
        assertTrue(AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null));
        Constant.BASE_URL = server.url();
        hot.findViewById(R.id.sv_hot).scrollTo(0, 0);
        scrollToEnd();
        assertTrue(AppHost.await(() -> count(tab(0)) == 8));
        assertEquals(Arrays.asList("夜空", "樱花季", "新年红", "复古打字机"), names(tab(0)).subList(4, 8));
    }

    @Test
    public void aRecreatedScreensTabsShowTheirOwnDesigns() {
        // The tabs the system recreates come first among the fragments.
        hot = AppHost.recreate(hot);
        // After recreation both tabs reload four designs, and tab 0 is still the hot list; its
        // second row opens DR3000003 as before.
        assertTrue(AppHost.await(() -> count(tab(0)) == 4 && count(tab(1)) == 4));
        assertEquals(Arrays.asList("青花瓷", "赛博霓虹", "极简白", "水墨山水"), names(tab(0)));
        ((RecyclerView) tab(0)).getChildAt(1).performClick();
        assertStarted(DesignDetailActivity.class, "design_code", "DR3000003");
    }

    @Test
    public void searchBoxOpensACodesDesignOrSearchesAWordAndIgnoresBlank() {
        EditText box = hot.findViewById(R.id.edt_search);
        // A blank query starts nothing, a design code opens the customizer for that code, and any
        // other word opens SearchActivity with it as content.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(Screens.started());
        box.setText("DR3000004");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertStarted(CustomActivity.class, "design_code", "DR3000004");
        box.setText("樱花");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertStarted(SearchActivity.class, "content", "樱花");
    }
}
