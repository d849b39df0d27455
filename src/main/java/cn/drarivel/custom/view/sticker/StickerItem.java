package cn.drarivel.custom.view.sticker;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One sticker: its bitmap and where it is drawn, in the StickerView's pixels.
 */
public class StickerItem {
    public Bitmap bitmap;
    public RectF dstRect;

    public StickerItem(Bitmap bitmap, RectF dstRect) {
        this.bitmap = bitmap;
        this.dstRect = dstRect;
    }

    /**
     * Scales the drawn rectangle about its centre.
     */
    void scale(float ratio) {
        float cx = dstRect.centerX();
        float cy = dstRect.centerY();
        float halfW = dstRect.width() * ratio / 2;
        float halfH = dstRect.height() * ratio / 2;
        dstRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }
}
