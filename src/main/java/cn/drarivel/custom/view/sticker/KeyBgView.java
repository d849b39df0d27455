package cn.drarivel.custom.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks a key's texture area in the image editor with a dashed frame; each dash is
 * DASH_TEXTURE_PIXELS texture pixels long, so the frame also shows the texture's scale.
 */
public class KeyBgView extends View {
    private static final int DASH_TEXTURE_PIXELS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int areaWidth;
    private int areaHeight;

    public KeyBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#EF5E1C"));
    }

    /**
     * width x height on screen shows the texture; pixelsPerTexturePixel is screen pixels per
     * texture pixel.
     */
    public void initSize(int width, int height, double pixelsPerTexturePixel) {
        areaWidth = width;
        areaHeight = height;
        float dash = (float) Math.max(4, DASH_TEXTURE_PIXELS * pixelsPerTexturePixel);
        paint.setStrokeWidth((float) Math.max(2, pixelsPerTexturePixel));
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash / 2}, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areaWidth <= 0 || areaHeight <= 0) return;
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, areaWidth - inset, areaHeight - inset, paint);
    }
}
