// Stand-in for jPCT-AE's com.threed.jpct.Texture (the 3D engine is not served here): keeps the
// texture's pixels as ARGB ints; nothing is uploaded to a GPU.
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {
    private final int width, height;
    private final int[] pixels;

    /**
     * A width x height texture filled with one colour.
     */
    public Texture(int width, int height, RGBColor color) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
        java.util.Arrays.fill(pixels, color.getARGB());
    }

    /**
     * Copies the bitmap's pixels, so the caller may recycle the bitmap afterwards.
     */
    public Texture(Bitmap image) {
        width = image.getWidth();
        height = image.getHeight();
        pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
    }
}
