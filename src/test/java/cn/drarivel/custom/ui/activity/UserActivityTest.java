/*
 * Exercises logging in and out through the user-center web page and through the main screen's exit
 * button. Logging in on the page finishes the user screen and updates the main screen's name,
 * avatar and buttons. The login must outlast closing and restarting the screens. page() wraps a
 * screen's web view for the tests, and assertLoggedOut checks the in-memory token, the stored
 * token and the buttons.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.utils.SpUtils;
import cn.drarivel.usercenter.UserSdk;
import cn.drarivel.usercenter.X5WebView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.UserCenterPage;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest extends OnServer {

    private static UserCenterPage page(Activity user) {
        return new UserCenterPage((X5WebView) user.findViewById(R.id.webview));
    }

    private static void assertLoggedOut(Activity main) {
        // Joining the two tokens lets one assertion cover both, since the result is empty only if
        // both are.
        assertEquals("", Constant.mToken + SpUtils.get("user_token", ""));
        assertEquals(main.getString(R.string.login_registger), text(main, R.id.tv_name));
        assertFalse(shown(main, R.id.btn_exit));
        assertTrue(shown(main, R.id.tv_to_login));
    }

    @Test
    public void logInFromTheDrawerLastsARestartAndThePageLogsOut() {
        Activity main = start();
        tap(row(main, R.id.rv_main_nav, 1));
        Activity user = AppHost.next();
        page(user).logIn("account-user-a");
        assertTrue(user.isFinishing());
        // The main screen updates asynchronously after login, so await waits for the exit button
        // to appear.
        assertTrue(AppHost.await(() -> shown(main, R.id.btn_exit)));
        assertTrue(Constant.mToken.startsWith("token "));
        assertFalse(shown(main, R.id.tv_to_login));
        String name = text(main, R.id.tv_name);
        assertTrue(name.startsWith("用户"));
        ImageView avatar = main.findViewById(R.id.civ_avatar);
        // The avatar only shows a Glide drawable once its load completes, so this also needs
        // await.
        assertTrue(AppHost.await(() -> avatar.getDrawable() instanceof GlideDrawable));

        AppHost.idle(600); // the drawer closes
        // close destroys every screen started so far, so start() below builds a new main screen
        // that must still show the same name and exit button.
        AppHost.close();
        Activity again = start();
        assertEquals(name, text(again, R.id.tv_name));
        assertTrue(shown(again, R.id.btn_exit));

        tap(again.findViewById(R.id.ll_user));
        // The detail page opens, and blanking the name next lets the await below tell when the
        // page has set it again.
        Activity detail = AppHost.next();
        ((TextView) again.findViewById(R.id.tv_name)).setText("");
        UserCenterPage page = page(detail);
        // The page still holds the session: its code logs the same user in again.
        assertTrue(AppHost.await(() -> name.equals(text(again, R.id.tv_name))));
        assertFalse(detail.isFinishing());
        // Logging out from the page finishes it and leaves the main screen fully logged out.
        page.logOut();
        assertTrue(detail.isFinishing());
        assertLoggedOut(again);
    }

    @Test
    public void aPageOpenedWithoutAListenerLeavesTheScreenAsItIs() {
        // The page is reloaded through a UserSdk given only the web view, so its log-out and close
        // events must not finish the screen.
        tap(row(start(), R.id.rv_main_nav, 1));
        Activity user = AppHost.next();
        new UserSdk((X5WebView) user.findViewById(R.id.webview)).toUserDetail();
        UserCenterPage page = page(user);
        page.logOut();
        page.close();
        assertFalse(user.isFinishing());
    }

    @Test
    public void exitButtonLogsOut() {
        // Logs in before the main screen starts, so that screen must open already showing the exit
        // button.
        Session.logIn("account-user-b");
        Activity main = start();
        assertTrue(shown(main, R.id.btn_exit));
        tap(main.findViewById(R.id.btn_exit));
        assertLoggedOut(main);
        // Once logged out, drawer row 2 must lead to the user screen.
        tap(row(main, R.id.rv_main_nav, 2));
        assertTrue(AppHost.next() instanceof UserActivity);
    }
}
