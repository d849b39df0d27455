package cn.drarivel.custom.utils;

import android.graphics.Bitmap;

import cn.drarivel.custom.custom.CustomUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BitmapUtils {

    /**
     * Saves a PNG into CustomUtil.TEXTURE_IMG_DIR.
     */
    public static boolean saveBitmap2Local(Bitmap bitmap, String name) {
        return saveBitmap2Local(bitmap, CustomUtil.TEXTURE_IMG_DIR.getAbsolutePath(), name);
    }

    /**
     * Saves a PNG as dir/name, making dir when needed; false when it could not be written.
     */
    public static boolean saveBitmap2Local(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            MyLog.e("saveBitmap2Local", e.toString());
            return false;
        }
    }

    /**
     * True when every pixel is fully transparent.
     */
    public static boolean isTransParent(Bitmap bitmap) {
        if (!bitmap.hasAlpha()) return false;
        int width = bitmap.getWidth();
        int[] row = new int[width];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                if ((pixel >>> 24) != 0) return false;
            }
        }
        return true;
    }

    /**
     * Reads the GL frame buffer area as a Bitmap. GL gives RGBA rows from the bottom up, Bitmap
     * takes ARGB rows from the top down.
     */
    public static Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GL10 gl) {
        int[] source = new int[w * h];
        int[] result = new int[w * h];
        IntBuffer buffer = IntBuffer.wrap(source);
        buffer.position(0);
        gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        for (int i = 0; i < h; i++) {
            int offset = i * w;
            int flipped = (h - i - 1) * w;
            for (int j = 0; j < w; j++) {
                int pixel = source[offset + j];
                // Swap red and blue: RGBA bytes read as a little-endian int are ABGR.
                int blue = (pixel >> 16) & 0xff;
                int red = (pixel << 16) & 0x00ff0000;
                result[flipped + j] = (pixel & 0xff00ff00) | red | blue;
            }
        }
        return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Halves the bitmap until it fits maxWidth x maxHeight, as decode sampling does; a bitmap that
     * fits is returned as it is.
     */
    public static Bitmap getSampledBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int sample = 1;
        while (bitmap.getWidth() / sample > maxWidth || bitmap.getHeight() / sample > maxHeight) {
            sample *= 2;
        }
        if (sample == 1) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sample, bitmap.getHeight() / sample, true);
    }
}
