/*
 * Robolectric tests of the feedback form, reached through a drawer row of the main screen or
 * started directly. They fill in the form, submit it to the base class's server and check what was
 * stored and how the form resets. show must run first on each screen, because the other helpers
 * read the feedBack and content fields it sets. The second test covers blank input and a submit
 * the server refuses.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.view.RadioGroupEx;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends OnServer {

    /**
     * Screen under test and its feedback text box, both set by show.
     */
    private Activity feedBack;
    private EditText content;

    private void show(Activity activity) {
        feedBack = activity;
        content = activity.findViewById(R.id.edt_feed_back);
    }

    /**
     * The cast expects a plain ColorDrawable background; its colour tells the red of a sendable
     * form from the grey of an empty one.
     */
    private int submitColour() {
        return ((ColorDrawable) feedBack.findViewById(R.id.btn_submit).getBackground()).getColor();
    }

    /** What the server has stored (it offers no path to read feedback back). */
    private JsonArray stored() throws Exception {
        // Reads ShopServer's private feedback array by reflection from the inherited server
        // instance.
        Field field = ShopServer.class.getDeclaredField("feedback");
        field.setAccessible(true);
        return (JsonArray) field.get(server);
    }

    @Test
    public void drawerRowSendsFeedbackWithDeviceLineThenClearsTheForm() throws Exception {
        ((RecyclerView) start().findViewById(R.id.rv_main_nav)).getChildAt(4).performClick();
        // Row index 4 of the drawer list opens the feedback screen, which AppHost.next returns.
        show(AppHost.next());
        String version = CommonUtils.getVersionName(feedBack);
        // The device line joins Build.MODEL, Build.VERSION.RELEASE and the app's version name with
        // Chinese labels.
        assertEquals("当前设备" + Build.MODEL + " 系统" + Build.VERSION.RELEASE + " 客户端版本" + version, text(feedBack, R.id.tv_info));
        content.setText("  按键不灵 ");
        ((EditText) feedBack.findViewById(R.id.edt_contact)).setText("13800000000");
        CheckBox type = (CheckBox) ((RadioGroupEx) feedBack.findViewById(R.id.rdb)).getChildAt(1);
        type.setChecked(true);
        // The counter counts trimmed text: "  按键不灵 " has seven characters but shows 4/200.
        assertEquals("4/200", text(feedBack, R.id.tv_font_num));
        assertEquals(feedBack.getResources().getColor(R.color.red_text), submitColour());

        feedBack.findViewById(R.id.btn_submit).performClick();
        // The box empties only after the server answers, so waiting on its length puts the storage
        // checks after the submit.
        assertTrue(AppHost.await(() -> content.length() == 0));
        JsonObject sent = stored().get(0).getAsJsonObject();
        // Content is stored untrimmed, spaces included, even though the counter ignores them.
        assertEquals("  按键不灵 ", sent.get("Content").getAsString());
        assertEquals("13800000000", sent.get("Contact").getAsString());
        // UserAgent uses English labels, with no space after "version:".
        assertEquals("model: " + Build.MODEL + " system: " + Build.VERSION.RELEASE + " version:" + version,
                sent.get("UserAgent").getAsString());
        // A successful submit also clears the contact, unchecks the type and resets the counter.
        assertEquals("", text(feedBack, R.id.edt_contact));
        assertFalse(type.isChecked());
        assertEquals("0/200", text(feedBack, R.id.tv_font_num));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankTextSendsNothingAndARefusedSubmitKeepsTheText() throws Exception {
        show(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)));
        // With the box empty the button has its grey colour, which is kept as the reference.
        int grey = submitColour();
        feedBack.findViewById(R.id.btn_submit).performClick();
        content.setText("   ");
        assertEquals("0/200", text(feedBack, R.id.tv_font_num));
        assertEquals(grey, submitColour());
        feedBack.findViewById(R.id.btn_submit).performClick();
        // No dialog appeared, so neither the empty click nor the whitespace-only click started a
        // submit.
        assertNull(ShadowDialog.getLatestDialog());

        // With this token the server refuses the submit: the login toast shows, the typed text
        // stays and nothing is stored.
        Constant.mToken = "token expired";
        content.setText("再试一次");
        feedBack.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("再试一次", content.getText().toString());
        assertEquals(0, stored().size());
    }
}
