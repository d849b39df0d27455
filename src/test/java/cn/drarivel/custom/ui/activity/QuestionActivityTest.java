/*
 * Drives the question screen. It waits for the list to bind, reads each row's number, title and
 * answer visibility against the list fetched through the app's API, and checks that opening one
 * answer closes the other open one. It also checks that the copy and phone buttons put the same
 * number on the clipboard and in a dial intent. open must run before answers(), since open stores
 * the RecyclerView that answers() reads.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.tap;
import static cn.drarivel.custom.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.model.bean.QuestionBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest extends OnServer {

    /**
     * Set by open for the current test and read by answers(); null before open has run.
     */
    private RecyclerView rv;

    private Activity open(Activity question) {
        rv = question.findViewById(R.id.rv_question);
        // A list with no adapter or no children has nothing to tap, so await gives the screen up
        // to five seconds to bind and lay out its rows.
        assertTrue(AppHost.await(() -> rv.getAdapter() != null && rv.getChildCount() > 0));
        return question;
    }

    /** Visibility of each row's answer, e.g. "-o---" when only the second is open. */
    private String answers() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(rv.getChildAt(i).findViewById(R.id.tv_detail).getVisibility() == View.VISIBLE ? 'o' : '-');
        }
        return s.toString();
    }

    @Test
    public void drawerRowShowsNumberedQuestionsOpensAnAnswerCopiesAndDials() {
        ((RecyclerView) start().findViewById(R.id.rv_main_nav)).getChildAt(3).performClick();
        Activity question = open(AppHost.next());
        // Asks the app's own API client for the questions, so the rows are compared with what the
        // server serves; blockingFirst waits for the first emission.
        List<QuestionBean.DataBean> served = RetrofitHelper.getApi().getQuestions().blockingFirst().getData();
        assertEquals(served.size(), rv.getChildCount());
        // Numbers are two-digit and 1-based: row 0 shows "01" and row 4 shows "05".
        assertEquals("01", text(rv.getChildAt(0), R.id.tv_number));
        assertEquals("05", text(rv.getChildAt(4), R.id.tv_number));
        assertEquals(served.get(4).Key, text(rv.getChildAt(4), R.id.tv_title));
        assertEquals("-----", answers());
        // Tapping row 1 opens only its answer, which shows that row's served Value text.
        tap(rv.getChildAt(1));
        assertEquals("-o---", answers());
        assertEquals(served.get(1).Value, text(rv.getChildAt(1), R.id.tv_detail));

        // Both buttons use the same number: copy puts it on the clipboard with a toast, and phone
        // starts ACTION_DIAL with a tel: URI.
        question.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) question.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        question.findViewById(R.id.btn_phone).performClick();
        // The activity shadow only hands back the recorded intent; no dialer is started.
        Intent dial = Shadows.shadowOf(question).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123456789", dial.getDataString());
    }

    @Test
    public void openingAnotherClosesTheOpenOneAndTappingTheOpenOneClosesIt() {
        // Starts the question screen directly rather than through the drawer, since only the open
        // and close behaviour is checked here.
        open(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)));
        // Opening row 3 after row 0 closes row 0, giving "---o-"; tapping the open row 3 again
        // closes it, giving "-----".
        tap(rv.getChildAt(0));
        tap(rv.getChildAt(3));
        assertEquals("---o-", answers());
        tap(rv.getChildAt(3));
        assertEquals("-----", answers());
    }
}
