/*
 * Texture state for a component: background and item colors, plus an optional image with its URL,
 * file path, bitmap, size and rectangles. TextureImage is a non-static inner class, so each one is
 * created through a TextureInfo instance.
 */
package cn.drarivel.custom.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class TextureInfo {
    public int backgroundColor;
    public int itemColor;
    public TextureImage image;

    public class TextureImage {
        public boolean hasOrigin = false;
        public String httpURL;
        public String filePath;
        public Integer[] size;
        public Rect destRect;
        public Rect soruceRect;
        public Bitmap bitmap;
        public Rect originSrcRect;
    }
}
