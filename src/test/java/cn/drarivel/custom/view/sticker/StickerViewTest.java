package cn.drarivel.custom.view.sticker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.drarivel.custom.event.ImgScaleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private final List<Double> ratios = new ArrayList<>();

    @Subscribe
    public void onScale(ImgScaleEvent event) {
        ratios.add(event.getScaleRatio());
    }

    @Test
    public void dragMovesAndEachPinchStepPostsItsOwnRatio() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 1000, 1000);
        view.addBitImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 400, 400);
        RectF rect = view.getBank().values().iterator().next().dstRect;
        assertEquals(new RectF(300, 400, 700, 600), rect);

        EventBus.getDefault().register(this);
        try {
            touch(view, MotionEvent.ACTION_DOWN, 500, 500);
            touch(view, MotionEvent.ACTION_MOVE, 510, 520);
            assertEquals(new RectF(310, 420, 710, 620), rect);
            touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 510, 520, 610, 520);
            touch(view, MotionEvent.ACTION_MOVE, 485, 520, 635, 520);
            touch(view, MotionEvent.ACTION_MOVE, 410, 520, 710, 520);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Spacing 100 -> 150 -> 300: the steps are 1.5 and 2, the sticker grows 3 times about its centre.
        assertEquals(2, ratios.size());
        assertEquals(1.5, ratios.get(0), 1e-6);
        assertEquals(2.0, ratios.get(1), 1e-6);
        assertEquals(new RectF(-90, 220, 1110, 820), rect);
    }

    private static void touch(StickerView view, int action, float... xy) {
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
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
