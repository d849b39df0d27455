/*
 * Checks the main screen's search box and drawer rows, first with no user logged in and then
 * logged in, reading which screen each action starts through Screens.started and assertStarted.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.ui.activity.Screens.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends OnServer {

    private Activity main;

    @Before
    public void setUp() {
        main = start();
    }

    @Test
    public void searchBoxOpensACodesDesignOrSearchesAWordAndIgnoresBlank() {
        EditText box = main.findViewById(R.id.edt_search);
        box.setText("DR6000005");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A design code opens the customizer directly, here DR6000005 with item_id 6, and the box
        // is emptied afterwards.
        assertStarted(CustomActivity.class, "item_id", 6);
        assertEquals("", box.getText().toString());
        box.setText(" 山水 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Other text is trimmed before the search screen gets it as content, so the surrounding
        // spaces are dropped.
        assertStarted(SearchActivity.class, "content", "山水");
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A box of only spaces trims to nothing and starts no screen.
        assertNull(Screens.started());
    }

    @Test
    public void drawerRowsOpenTheirScreensAskingForLogInFirstForOwnData() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView nav = main.findViewById(R.id.rv_main_nav);
        Class<?>[] loggedOut = {HotDesignActivity.class, UserActivity.class, UserActivity.class,
                QuestionActivity.class, FeedBackActivity.class};
        // Each pass reopens the drawer with the toggle, because the drawer is closed after a row
        // is opened. While nobody is logged in, rows 1 and 2 both lead to UserActivity.
        for (int i = 0; i < 5; i++) {
            main.findViewById(R.id.iv_nav_toggle).performClick();
            nav.getChildAt(i).performClick();
            assertStarted(loggedOut[i], null, null);
            AppHost.idle(600);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        // After logging in, the same two rows open the user's designs and orders instead.
        Session.logIn("browse-main");
        nav.getChildAt(1).performClick();
        assertStarted(MyDesignActivity.class, null, null);
        nav.getChildAt(2).performClick();
        assertStarted(MyOrderActivity.class, null, null);
    }
}
