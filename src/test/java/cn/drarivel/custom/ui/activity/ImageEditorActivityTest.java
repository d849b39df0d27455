/*
 * Drives the board image editor opened from the cap tab of a customizer for item 1, in landscape
 * with native graphics. Each test picks a photo through Gallery, then works the editor with clicks
 * and hand-built touch events. It then reads the sticker's rectangle, the size and clarity texts,
 * toasts and the board component's texture. The test instance registers on the default EventBus
 * only after setUp has opened the cap tab, and it records each ImgEditDoneEvent's success flag so
 * the posted results can be counted. The save helper holds back the editor's AsyncTask to show
 * that the crop runs there.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.drarivel.custom.R;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.event.ImgEditDoneEvent;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.ui.fragment.OperateCapFragment;
import cn.drarivel.custom.view.sticker.StickerItem;
import cn.drarivel.custom.view.sticker.StickerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** The image editor over the board (opened from the cap tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest extends OnServer {

    private CustomActivity custom;
    /**
     * Success flags of ImgEditDoneEvent in arrival order; it starts empty in each test because
     * JUnit creates a new instance for every test method.
     */
    private final List<Boolean> done = new ArrayList<>();

    @Subscribe
    public void onDone(ImgEditDoneEvent event) {
        done.add(event.success);
    }

    @Before
    public void setUp() throws Exception {
        custom = Gallery.customizer(1, true);
        custom.findViewById(R.id.ll_nav_cap).performClick();
        // The default EventBus is process-wide, so this registration has to be undone in tearDown,
        // or the instance would keep collecting events posted during later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The editor on a w x h photo picked from the cap tab, or re-chosen in an editor. */
    private Activity edit(Activity from, String name, int w, int h) throws Exception {
        // Identity check: only the customizer itself goes through the cap panel's upload button.
        // Any editor passed in is asked to re-choose, which finishes that editor and starts a new
        // one, as the first test checks.
        if (from == custom) {
            Gallery.panel(custom, OperateCapFragment.class).findViewById(R.id.btn_upload_img).performClick();
        } else {
            from.findViewById(R.id.tv_rechoose).performClick();
        }
        return Gallery.pick(from, name, w, h, 0xFF3388CC);
    }

    private static StickerItem sticker(Activity editor) {
        // Takes the first sticker in the view's bank. With an empty bank, iterator().next() throws
        // NoSuchElementException, so call this only after a photo is picked.
        return ((StickerView) editor.findViewById(R.id.stick_view)).getBank().values().iterator().next();
    }

    private static boolean finished(Activity activity) throws Exception {
        // Reads the framework's private mFinished flag, which finish() sets; getDeclaredField
        // throws NoSuchFieldException if the running Activity class has no such field.
        Field finished = Activity.class.getDeclaredField("mFinished");
        finished.setAccessible(true);
        return finished.getBoolean(activity);
    }

    /** A touch on the sticker view, one (x, y) pair per finger. */
    private static void touch(Activity editor, int action, float... xy) {
        // Integer division pairs the values up, so an odd trailing value is dropped; four values,
        // for example, give two pointers with ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both now, with meta state, buttons, device, edge flags,
        // source and flags all zero and both precisions 1. The event goes straight to the sticker
        // view rather than through the window.
        long now = SystemClock.uptimeMillis();
        editor.findViewById(R.id.stick_view).dispatchTouchEvent(
                MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void stickerDragsPinchesShowsClarityHelpReChoosesRefusesOffPartAndBackCancels() throws Exception {
        Activity editor = edit(custom, "big.png", 2400, 900);
        Component board = CustomUtil.selectedComp;
        View outline = editor.findViewById(R.id.iv_bg);
        RectF rect = sticker(editor).dstRect;
        // The first photo starts centred on the outline view, within one pixel on each axis.
        assertEquals(outline.getLeft() + outline.getWidth() / 2f, rect.centerX(), 1);
        assertEquals(outline.getTop() + outline.getHeight() / 2f, rect.centerY(), 1);
        assertEquals("覆盖全键帽，则图片尺寸需大于", text(editor, R.id.tv_size_info1));
        // The size hint asks for 1200 by 450 px, half of the 2400 by 900 photo on each side.
        assertEquals("1200 x 450 px", text(editor, R.id.tv_size_info2));

        float x = rect.centerX();
        float y = rect.centerY();
        touch(editor, MotionEvent.ACTION_DOWN, x, y);
        touch(editor, MotionEvent.ACTION_MOVE, x + 10, y + 5);
        // A one-finger move shifts the sticker's rectangle by exactly the finger's offset, here 10
        // right and 5 down.
        assertEquals(x + 10, rect.centerX(), 0.01);
        assertEquals(y + 5, rect.centerY(), 0.01);
        float width = rect.width();
        float height = rect.height();
        // Two fingers 20, 30, then 60 px apart: steps of 1.5 and 2; the photo's 900 rows then
        // span 450 * 1.5 and 450 * 3 texture rows.
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 10, y + 5, x + 30, y + 5);
        // The second pointer goes down at index 1 through the pointer index shift, and this move
        // spreads the fingers from 20 to 30 px. Clarity reads 100% because 900 photo rows over 675
        // texture rows is above one, and the text stops at 100%.
        touch(editor, MotionEvent.ACTION_MOVE, x + 5, y + 5, x + 35, y + 5);
        assertEquals("当前清晰度为100%", text(editor, R.id.tv_scale_ratio));
        touch(editor, MotionEvent.ACTION_MOVE, x - 10, y + 5, x + 50, y + 5);
        // Spreading from 30 to 60 px doubles the scale again; 900 / 1350 is 0.667, shown rounded
        // as 67%.
        assertEquals("当前清晰度为67%", text(editor, R.id.tv_scale_ratio));
        // The sticker grew 1.5 x 2 = 3 times about its own centre.
        assertEquals(3 * width, rect.width(), 0.1);
        assertEquals(3 * height, rect.height(), 0.1);
        assertEquals(x + 10, rect.centerX(), 0.1);
        assertEquals(y + 5, rect.centerY(), 0.1);
        // Lifting the only listed finger ends the gesture before the help button is clicked.
        touch(editor, MotionEvent.ACTION_UP, x - 10, y + 5);

        editor.findViewById(R.id.tv_size_help).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("图片编辑帮助", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Activity again = edit(editor, "small.png", 300, 100);
        // Re-choosing replaces the editor: the old one is finished, and the new sticker holds the
        // 300 by 100 photo at its own size.
        assertTrue(finished(editor));
        rect = sticker(again).dstRect;
        assertEquals(300, sticker(again).bitmap.getWidth());
        assertEquals(100, sticker(again).bitmap.getHeight());
        touch(again, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        // Dragging 1000 px down moves the sticker off the part, so saving shows the invalid-area
        // toast and the editor stays open.
        touch(again, MotionEvent.ACTION_MOVE, rect.centerX(), rect.centerY() + 1000);
        again.findViewById(R.id.tv_save).performClick();
        assertTrue(AppHost.await(() -> "图片区域无效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(finished(again));

        again.findViewById(R.id.iv_back).performClick();
        assertTrue(finished(again));
        // The first editor, finished by re-choosing, added no entry; the single entry comes from
        // back, and it is a failure with no image put on the board.
        assertEquals(1, done.size());
        assertFalse(done.get(0));
        assertNull(board.textureInfo.image);

        ImageEditorActivity.launch(custom, "/sdcard/DCIM/gone.png");
        AppHost.next();
        // Launching on a path with no file; the test only waits until the latest dialog is no
        // longer showing.
        assertTrue(AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void cropTallerThanThePartIsScaledToItSmallerOneKept() throws Exception {
        Component board = save(edit(custom, "tall.png", 560, 500));
        // The 560 by 500 crop is taller than the part's 450 rows, so it is scaled by 450 / 500 =
        // 0.9, which gives 560 x 0.9 = 504 wide.
        assertEquals(450, board.textureInfo.image.bitmap.getHeight());
        assertEquals(504, board.textureInfo.image.bitmap.getWidth());

        // A 300 by 100 photo fits inside 1200 by 450 and keeps its size; it is not scaled up.
        save(edit(custom, "small.png", 300, 100));
        assertEquals(300, board.textureInfo.image.bitmap.getWidth());
        assertEquals(100, board.textureInfo.image.bitmap.getHeight());
    }

    private static Component save(Activity editor) {
        Component board = CustomUtil.selectedComp;
        // Cleared first, so the null check after the click proves the image comes only from the
        // save task.
        board.textureInfo.image = null;
        // The crop runs in the save task alone: held back here, it has not run yet.
        List<Runnable> saving = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(saving::add);
        editor.findViewById(R.id.tv_save).performClick();
        // Passing null restores the default executor before the held tasks run, so later
        // AsyncTasks are not captured.
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertNull(board.textureInfo.image);
        // Releases the captured tasks on the thread pool, then waits until the crop has set both
        // the image and its bitmap.
        saving.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        assertTrue(AppHost.await(() -> board.textureInfo.image != null && board.textureInfo.image.bitmap != null));
        return board;
    }
}
