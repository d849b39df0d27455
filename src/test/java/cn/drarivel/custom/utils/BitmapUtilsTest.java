/*
 * Checks that BitmapUtils.isTransParent reports a fully cleared 4×3 bitmap as transparent, and not
 * transparent once one corner pixel has alpha 1.
 */
package cn.drarivel.custom.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void onlyAFullyClearBitmapIsTransparent() {
        // ARGB_8888 keeps an alpha channel, so an alpha of 1 is stored and can be seen by the
        // check.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        assertTrue(BitmapUtils.isTransParent(bitmap));
        // One faint pixel in the last row is enough to keep the crop.
        bitmap.setPixel(3, 2, Color.argb(1, 0, 0, 0));
        assertFalse(BitmapUtils.isTransParent(bitmap));
    }
}
