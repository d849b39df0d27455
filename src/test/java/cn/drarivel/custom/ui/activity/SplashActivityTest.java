/*
 * Launches the app as a tap on its icon would, and checks that the splash screen hands over to the
 * main screen between 500 and 1100 ms of main-thread time. The main screen's drawer menu must hold
 * five rows.
 */
package cn.drarivel.custom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenMainWithItsMenu() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        AppHost.idle(500);
        // After 500 ms nothing has been requested yet; after 600 ms more, splash is finishing and
        // has asked for the main screen.
        assertNull(AppHost.next());
        AppHost.idle(600);
        assertTrue(splash.isFinishing());
        Activity main = AppHost.next();
        assertTrue(main instanceof MainActivity);
        RecyclerView nav = main.findViewById(R.id.rv_main_nav);
        assertEquals(5, nav.getAdapter().getItemCount());
    }
}
