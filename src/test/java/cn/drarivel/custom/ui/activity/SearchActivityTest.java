/*
 * Types a word into the search box and fires the keyboard's search action, first on the main
 * screen and then on the search screen itself. It checks the result list, the no-result panel, the
 * recommended row and which screen a tap or a typed code opens. A whole design code starts the
 * custom screen, and a blank word starts nothing.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.ui.activity.Screens.assertStarted;
import static cn.drarivel.custom.ui.activity.Screens.count;
import static cn.drarivel.custom.ui.activity.Screens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Shop;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends OnServer {

    /**
     * The search screen under test; shows() reads it, so it must be set before shows() is called.
     */
    private Activity search;

    private void type(Activity screen, String text) {
        EditText box = screen.findViewById(R.id.edt_search);
        box.setText(text);
        // Fires the search action as the keyboard's search key would after typing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private boolean shows(int view) {
        return Shop.shown(search, view);
    }

    @Test
    public void searchesTheWordFromMainAndRecommendsUpToFour() {
        type(start(), "山");
        search = AppHost.next();
        RecyclerView results = search.findViewById(R.id.rv_search);
        // Results and recommendations both load asynchronously; count is 0 until an adapter
        // exists, so await waits for both lists to have rows.
        assertTrue(AppHost.await(() -> count(results) == 1 && count(search.findViewById(R.id.rv_recommend)) > 0));
        assertEquals(Arrays.asList("水墨山水"), names(results));
        assertTrue(shows(R.id.rv_search) && !shows(R.id.ll_no_result));
        assertEquals(Arrays.asList("青花瓷", "赛博霓虹", "极简白", "水墨山水"), names(search.findViewById(R.id.rv_recommend)));
        results.getChildAt(0).performClick();
        assertStarted(DesignDetailActivity.class, "design_code", "DR1000002");
    }

    @Test
    public void showsEveryResultOrTheQuotedWordAndOpensCodesIgnoringBlank() {
        type(start(), "dr");
        search = AppHost.next();
        View results = search.findViewById(R.id.rv_search);
        // All eight matches must be in the adapter and also laid out, since names counts only
        // laid-out rows.
        assertTrue(AppHost.await(() -> count(results) == 8));
        assertEquals(8, names(results).size());
        type(search, "zzz");
        assertTrue(AppHost.await(() -> shows(R.id.ll_no_result)));
        // With no match, the panel shows the typed word in curly quotes and the list is hidden.
        assertEquals("“zzz”", Shop.text(search, R.id.tv_no_content));
        assertTrue(!shows(R.id.rv_search));
        // A later hit must hide the panel and show the list again, so the screen switches back as
        // well as forward.
        type(search, "樱花");
        assertTrue(AppHost.await(() -> shows(R.id.rv_search)));
        assertEquals(Arrays.asList("樱花季"), names(results));
        assertTrue(!shows(R.id.ll_no_result));
        // A full design code opens the custom screen with that code instead of listing results.
        type(search, "DR1000007");
        assertStarted(CustomActivity.class, "design_code", "DR1000007");
        // started() is null both because a blank word starts nothing and because assertStarted
        // already consumed the DR1000007 intent.
        type(search, " ");
        assertNull(Screens.started());
    }
}
