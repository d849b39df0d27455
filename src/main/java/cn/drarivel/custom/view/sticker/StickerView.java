/*
 * Keeps stickers in insertion order, keyed by a rising id, and draws them in that order, so later
 * ones lie on top. findSticker searches from the end, so a touch picks the one drawn on top.
 * ACTION_DOWN chooses one sticker and keeps it until ACTION_UP or ACTION_CANCEL. lastX, lastY and
 * lastSpacing carry the previous position or spacing between move events, so each step applies
 * only the change since the last one.
 */
package cn.drarivel.custom.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.event.ImgScaleEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows stickers over the part's outline. One finger drags the touched sticker, two fingers scale
 * it; each scale step posts ImgScaleEvent with that step's ratio (new size / previous size).
 */
public class StickerView extends View {

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int nextId;
    private StickerItem current;
    private boolean scaling;
    private float lastX, lastY, lastSpacing;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a sticker fitted into maxWidth x maxHeight with the bitmap's aspect ratio, centred.
     */
    public void addBitImage(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio keeps the whole bitmap inside the box. Example: a 400x200 bitmap in
        // 300x300 gives min(0.75, 1.5) = 0.75, so it is drawn 300x150.
        float fit = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        float w = bitmap.getWidth() * fit;
        float h = bitmap.getHeight() * fit;
        // Before the first layout getWidth and getHeight are 0, which centres the sticker on the
        // view's top-left corner.
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        bank.put(++nextId, new StickerItem(bitmap, new RectF(left, top, left + w, top + h)));
        invalidate();
    }

    /**
     * The stickers in the order they were added.
     */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers stay centred as they were when the view is resized.
        for (StickerItem item : bank.values()) {
            // Each sticker moves by half the size change. Example: a width going from 800 to 1000
            // moves every sticker 100 to the right.
            item.dstRect.offset((w - oldw) / 2f, (h - oldh) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, null, item.dstRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = findSticker(event.getX(), event.getY());
                scaling = false;
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when no sticker was hit declines the gesture, so the rest of
                // this touch sequence is not delivered here.
                return current != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts scaling; a third finger changes nothing.
                if (current != null && event.getPointerCount() == 2) {
                    scaling = true;
                    lastSpacing = CustomUtil.spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) break;
                if (scaling && event.getPointerCount() >= 2) {
                    float spacing = CustomUtil.spacing(event);
                    // Skips a zero spacing, which would give a zero or infinite ratio, and an
                    // unchanged one, which would post a ratio of 1. Example: a lastSpacing of 100
                    // and a spacing of 150 scale the sticker by 1.5.
                    if (lastSpacing > 0 && spacing > 0 && spacing != lastSpacing) {
                        float ratio = spacing / lastSpacing;
                        current.scale(ratio);
                        lastSpacing = spacing;
                        EventBus.getDefault().post(new ImgScaleEvent(ratio));
                        invalidate();
                    }
                } else if (!scaling) {
                    current.dstRect.offset(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Scaling ends; dragging goes on with the finger that stays down.
                if (scaling) {
                    scaling = false;
                    // With two fingers, the one that stays has the other index: 1 if finger 0
                    // lifted, otherwise 0. Moving lastX and lastY to it keeps the next drag step
                    // from jumping by the gap between the fingers.
                    int stays = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(stays);
                    lastY = event.getY(stays);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the chosen sticker, so moves without a new ACTION_DOWN do nothing.
                current = null;
                scaling = false;
                break;
        }
        return true;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private StickerItem findSticker(float x, float y) {
        List<StickerItem> items = new ArrayList<>(bank.values());
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).dstRect.contains(x, y)) return items.get(i);
        }
        return null;
    }
}
