/*
 * Opens the order screen as a logged-in user, taps its privacy link and checks that the next
 * screen fills its text view with the agreement as plain text: the expected heading first, one
 * known sentence inside and no markup.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.*;
import static org.junit.Assert.*;

import android.app.Activity;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest extends OnServer {

    @Test
    public void privacyLinkOfMakeOrderShowsTheServersProtocolAsText() {
        Session.logIn("privacy-user");
        MakeOrderActivity.launch(caller(), 1, "DR1000001");
        tap(AppHost.next().findViewById(R.id.tv_privacy));
        Activity privacy = AppHost.next();
        // The text arrives asynchronously, so await runs the main looper for up to five seconds of
        // real time until the view is no longer empty.
        assertTrue(AppHost.await(() -> !text(privacy, R.id.tv_privacy).isEmpty()));
        String shown = text(privacy, R.id.tv_privacy);
        assertTrue(shown.startsWith("定制服务协议") && shown.contains("订单创建后 30 分钟内未付款将自动取消。"));
        assertTrue(!shown.contains("<"));
    }
}
