/*
 * Static helpers for the customisation screen: touch and rectangle geometry, Ctr list lookups and
 * conversions, and bitmap composition that draws a picture over a solid background colour.
 * cropOverrideImg maps a key component onto a placed picture, crops the overlapping pixels, saves
 * them as a PNG under TEXTURE_IMG_DIR and returns a TextureImage that describes the crop for
 * drawBg4ScaleBitmap. Static fields carry state between calls: CustomHelper.selectComponent sets
 * selectedComp and selectedProduct before choosePhoto opens the gallery, and cropOverrideImg reads
 * selectedProduct.
 */
package cn.drarivel.custom.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.Product;
import cn.drarivel.custom.model.ProductConfig;
import cn.drarivel.custom.model.TextureInfo;
import cn.drarivel.custom.utils.BitmapUtils;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.PermissionUtils;
import cn.drarivel.custom.utils.ToastUtil;

import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomUtil {
    /**
     * The same code is passed to startActivityForResult in choosePhoto, so the activity's result
     * handling must match on it.
     */
    public static final int CHOOSE_PHOTO = 101;//请求码
    public static String tempImgName = "temp_texture.png";
    public static final String TEXTURE_IMAGE_PATH = ".cherry/texture";
    /**
     * Resolved once, when the class loads; crops are saved in TEXTURE_IMG_DIR beneath it.
     */
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public static final File TEXTURE_IMG_DIR = new File(FILE_SDCARD, TEXTURE_IMAGE_PATH);
    public static ProductConfig pConfig;
    public static int currentItemId;
    public static Component selectedComp;
    public static Product selectedProduct;
    public static boolean isCoverKey = true;//覆盖键盘or not



    /**
     * Distance between the first two pointers, as used for pinch gestures; the event must hold at
     * least two pointers. Example: (0,0) and (3,4) give 5.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Matches by CtrType, not by identity. Returns the position of the first element whose type
     * equals ctr's, or -1 when ctr is null or nothing matches.
     */
    public static int indexCtr(List<Ctr> list, Ctr ctr) {
        if (ctr == null) {
            return -1;
        }
        for (Ctr item : list) {
            if (item.CtrType == (ctr.CtrType)) {

                return list.indexOf(item);
            }
        }
        return -1;
    }


    /**
     * Keeps scanning after a hit, so with duplicate IDs the last one wins; returns null for an
     * empty list or no match.
     */
    public static Ctr getCtrById(int id, List<Ctr> list) {
        Ctr result = null;
        for (Ctr item : list) {
            if (item.ID == id) {
                result = item;
            }
        }
        return result;
    }



    /**
     * 计算两个矩形重复的区域
     *
     * @param src
     * @param dest
     * @return
     */
    public static Rect calcRepeatRect(Rect src, Rect dest) {
        // The intersection takes the larger left and top and the smaller right and bottom.
        // Example: (0,0,10,10) and (5,5,20,20) give (5,5,10,10).
        Rect repeatRect = new Rect();
        repeatRect.left = Math.max(src.left, dest.left);
        repeatRect.top = Math.max(src.top, dest.top);
        repeatRect.right = Math.min(src.right, dest.right);
        repeatRect.bottom = Math.min(src.bottom, dest.bottom);

        // Rectangles that only touch or do not meet have no area and give null, so callers must
        // check.
        if (repeatRect.left >= repeatRect.right || repeatRect.top >= repeatRect.bottom) {
            return null;
        }
        return repeatRect;
    }


    /**
     * IDs in list order, duplicates kept.
     */
    public static List<Integer> getCtrIds(List<Ctr> ctrs) {
        List<Integer> ctrIds = new ArrayList<>();
        for (Ctr item : ctrs) {
            ctrIds.add(item.ID);
        }
        return ctrIds;
    }

    /**
     * The same IDs as strings, joined by CommonUtils.ListToString.
     */
    public static String getCtrsStr(List<Ctr> ctrs) {
        List<String> ctrIds = new ArrayList<>();
        for (Ctr item : ctrs) {
            ctrIds.add(item.ID + "");
        }
        return CommonUtils.ListToString(ctrIds);
    }

    /**
     * Order is left, top, right, bottom. list2Rect reads the same order and needs at least four
     * entries.
     */
    public static List<Integer> rect2List(Rect rect) {
        return Arrays.asList(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom
        );
    }

    public static Rect list2Rect(List<Integer> rectList) {
        return new Rect(rectList.get(0), rectList.get(1), rectList.get(2), rectList.get(3));
    }

    /**
     * Uses isCrop false, so the whole source is drawn at the origin.
     */
    public static Bitmap drawBg4Bitmap(int chosenColor, Bitmap srcBitmap) {
        return drawBg4Bitmap(chosenColor, srcBitmap, false);
    }

    /**
     * Fills a bitmap with the source's size and config with chosenColor, where -1 means
     * whiteItemColor, then draws the source over it. With isCrop, a horizontal band of the source
     * is stretched into a strip at the bottom instead.
     */
    public static Bitmap drawBg4Bitmap(int chosenColor, Bitmap srcBitmap, boolean isCrop) {
        Paint paint = new Paint();
        paint.setColor(num2Color(chosenColor == -1 ? Constant.whiteItemColor : chosenColor));
        // 创建一个和原图一样大小的图片
        Bitmap destBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
                srcBitmap.getHeight(), srcBitmap.getConfig());
        // 创建一个 Canvas
        Canvas canvas = new Canvas(destBitmap);
        // 在Canvas设置背景
        canvas.drawRect(0, 0, destBitmap.getWidth(), destBitmap.getHeight(), paint);
        // 把原图画到画布中
        if (isCrop) {
            // Example: height 1000 takes rows 100 to 799 (700 rows) and stretches them into rows
            // 856 to 1000.
            Bitmap cropBitmap = Bitmap.createBitmap(srcBitmap, 0, (int) (srcBitmap.getHeight() * 0.1), srcBitmap.getWidth(), (int) (srcBitmap.getHeight() * 0.7));
            Rect srcRect = new Rect(0, 0,
                    cropBitmap.getWidth(),
                    cropBitmap.getHeight());
            Rect dstRect = new Rect(0, (int) (destBitmap.getHeight() * 0.856),
                    destBitmap.getWidth(),
                    destBitmap.getHeight());
            //只绘制图片上srcRect中包含的部分，绘制的位置是dstRect指定的区域。
            canvas.drawBitmap(cropBitmap, srcRect, dstRect, paint);
        } else {
            canvas.drawBitmap(srcBitmap, 0, 0, paint);
        }

        return destBitmap;


    }

    /**
     * Returns null when the image, its size or its bitmap is missing.
     */
    public static Bitmap drawBg4ScaleBitmap(int backgroundColor, TextureInfo.TextureImage image) {
        if (image == null || image.size == null || image.bitmap == null) {
            return null;
        }


        if (backgroundColor == -1) {
            backgroundColor = Constant.whiteItemColor;
        }

        // Integer downscale, used only for widths above 2200. Examples: width 3300 gives 3 and an
        // output 1100 wide; 2300 gives 2; 2200 stays at 1.
        int scale = 1;
        if (image.size[0] > 2200) {
            scale = image.size[0] / 1100;
        }

        Paint paint = new Paint();
        paint.setColor(num2Color(backgroundColor));
        // 创建一个和原图一样大小的图片
        Bitmap destBitmap = Bitmap.createBitmap(image.size[0] / scale,
                image.size[1] / scale, image.bitmap.getConfig());
        // 创建一个 Canvas
        Canvas canvas = new Canvas(destBitmap);
        // soruceRect and destRect keep width and height in right and bottom, so they are turned
        // into edges here; only the destination is divided by scale.
        Rect srcRect = new Rect(image.soruceRect.left, image.soruceRect.top,
                image.soruceRect.left + image.soruceRect.right,
                image.soruceRect.top + image.soruceRect.bottom);
        // Example: destRect (100, 50, 600, 400) at scale 2 becomes (50, 25, 350, 225).
        Rect dstRect = new Rect(image.destRect.left / scale, image.destRect.top / scale,
                (image.destRect.left + image.destRect.right) / scale,
                (image.destRect.top + image.destRect.bottom) / scale);

        // 在Canvas设置背景
        canvas.drawRect(0, 0, image.size[0] / scale, image.size[1] / scale, paint);
        // 把原图画到画布中
        //只绘制图片上srcRect中包含的部分，绘制的位置是dstRect指定的区域。
        canvas.drawBitmap(image.bitmap, srcRect, dstRect, paint);
        return destBitmap;

    }

    /**
     * Works like the overload above but draws sourceBitmap in place of image.bitmap, which is not
     * checked here. The source rectangle still comes from image.soruceRect.
     */
    public static Bitmap drawBg4ScaleBitmap(int chosenColor, TextureInfo.TextureImage image, Bitmap sourceBitmap) {
        if (image == null || image.size == null || sourceBitmap == null) {
            return null;
        }
        if (chosenColor == -1) {
            chosenColor = Constant.whiteItemColor;
        }

        int scale = 1;
        if (image.size[0] > 2200) {
            scale = image.size[0] / 1100;
        }

        Paint paint = new Paint();
        paint.setColor(num2Color(chosenColor));
        // 创建一个和原图一样大小的图片
        Bitmap destBitmap = Bitmap.createBitmap(image.size[0] / scale,
                image.size[1] / scale, sourceBitmap.getConfig());
        // 创建一个 Canvas
        Canvas canvas = new Canvas(destBitmap);
        Rect srcRect = new Rect(image.soruceRect.left, image.soruceRect.top,
                image.soruceRect.left + image.soruceRect.right,
                image.soruceRect.top + image.soruceRect.bottom);
        Rect dstRect = new Rect(image.destRect.left / scale, image.destRect.top / scale,
                (image.destRect.left + image.destRect.right) / scale,
                (image.destRect.top + image.destRect.bottom) / scale);

        // 在Canvas设置背景
        canvas.drawRect(0, 0, image.size[0] / scale, image.size[1] / scale, paint);
        // 把原图画到画布中
        //只绘制图片上srcRect中包含的部分，绘制的位置是dstRect指定的区域。
        canvas.drawBitmap(sourceBitmap, srcRect, dstRect, paint);
        return destBitmap;

    }

    /**
     * Cuts the part of a placed picture that lies over one key and returns it as that key's
     * texture. Returns null when they do not overlap, the overlap shrinks to nothing in bitmap
     * pixels, the crop is transparent, or saving fails.
     */
    public static TextureInfo.TextureImage cropOverrideImg(Component component, TextureInfo.TextureImage image) {

        // Key position in the image's coordinate space, whose origin is its centre. Example: x =
        // 2, keyRuleSize 100, image width 2000 and texture width 60 give 200 + 1000 - 30 = 1170.
        // position.get(2) is the vertical axis. Needs selectedProduct set.
        int keyLeft = (int) (component.position.get(0) * selectedProduct.keyRuleSize + image.size[0] / 2.0 - (component.textureSize.w / 2.0));
        int keyTop = (int) (component.position.get(2) * selectedProduct.keyRuleSize + image.size[1] / 2.0 - (component.textureSize.h / 2.0));

        int bitmapWidth = image.bitmap.getWidth();
        int bitmapHeight = image.bitmap.getHeight();


        // Both rectangles are built as edges; imageRect turns destRect's width and height into
        // right and bottom.
        Rect keyRect = new Rect(keyLeft, keyTop, (int) (keyLeft + component.textureSize.w), (int) (keyTop + component.textureSize.h));
        Rect imageRect = new Rect(image.destRect.left, image.destRect.top, image.destRect.left + image.destRect.right, image.destRect.top + image.destRect.bottom);

        Rect overRect = calcRepeatRect(keyRect, imageRect);
        // With no overlap, the key gets no part of the picture.
        if (overRect == null) {
            return null;
        }

        int overWidth = overRect.right - overRect.left;
        int overHeight = overRect.bottom - overRect.top;

        // Never negative, since overRect lies inside imageRect.
        int minX = overRect.left - imageRect.left;
        int minY = overRect.top - imageRect.top;

        // Ratio of displayed size to bitmap pixels. Width is checked first, and height only when
        // the width matches. E.g. 2000 shown over a 1000-pixel bitmap gives 2, so a 100-pixel
        // overlap reads 50 bitmap pixels; 500 shown over it gives 0.5, so it reads 200.
        double scale = 1;
        if (image.destRect.right != bitmapWidth) {
            scale = image.destRect.right / (double) bitmapWidth;
        } else if (image.destRect.bottom != bitmapHeight) {
            scale = image.destRect.bottom / (double) bitmapHeight;
        }

        int sourceWidth = (int) (overWidth / scale);
        int sourceHeight = (int) (overHeight / scale);

        // Scaling down can truncate a thin overlap to 0, and Bitmap.createBitmap rejects zero
        // sizes.
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;

        }

        TextureInfo textureInfo = new TextureInfo();
        TextureInfo.TextureImage textureImage = textureInfo.new TextureImage();
        // size is the key's texture size. destRect again holds width and height in right and
        // bottom, offset from the key's top-left. Example: key at (1170, 400) and overlap from
        // (1200, 420) gives origin (30, 20).
        textureImage.size = new Integer[]{(int) component.textureSize.w, (int) component.textureSize.h};
        textureImage.soruceRect = new Rect(0, 0, sourceWidth, sourceHeight);
        textureImage.destRect = new Rect(overRect.left - keyRect.left, overRect.top - keyRect.top, overWidth, overHeight);

        // Overlap origin in bitmap pixels. fw and fh clip the crop to the bitmap after rounding.
        // Example: width 1000, fx 950 and sourceWidth 80 give fw 50.
        int fx = (int) (minX / scale);
        int fy = (int) (minY / scale);
        int fw = fx + sourceWidth > bitmapWidth ? bitmapWidth - fx : sourceWidth;
        int fh = fy + sourceHeight > bitmapHeight ? bitmapHeight - fy : sourceHeight;

        Bitmap cropBitmap = Bitmap.createBitmap(image.bitmap, fx, fy, fw, fh, null, false);
        String fileName = component.name + ".png";

        // A crop that BitmapUtils reports as transparent gives null, so no file is written for it.
        if (cropBitmap == null || BitmapUtils.isTransParent(cropBitmap)) {
            return null;
        }

        // The file is named after the component, so another crop for the same component uses the
        // same name. The path and bitmap are filled in only when the write succeeds.
        boolean saved = BitmapUtils.saveBitmap2Local(cropBitmap, TEXTURE_IMG_DIR.getAbsolutePath(), fileName);
        if (saved) {
            textureImage.filePath = TEXTURE_IMG_DIR.getAbsolutePath() + "/" + fileName;
            textureImage.bitmap = cropBitmap;
            return textureImage;
        }
        return null;

    }


    /**
     * Keeps the low 24 bits as RGB and forces full alpha. Example: 0x303030 gives opaque dark
     * grey, while 0x80FF0000 loses its alpha and becomes opaque red.
     */
    public static int num2Color(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return Color.rgb(r, g, b);
    }


    /**
     * 选择图片
     */
    public static void choosePhoto(Activity activity) {
        // The gallery opens only after both storage permissions are granted; the picked image
        // comes back to the activity's result handling with CHOOSE_PHOTO. On denial a toast asks
        // the user to enable file read and write permission, and nothing else happens.
        PermissionUtils.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 调用系统相册,打开相册选择图片
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        activity.startActivityForResult(intent, CHOOSE_PHOTO);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtil.show("请先开启读写文件权限");
                        // 失败，弹个Toast。
                    }
                });
    }


    /**
     * Maps an item id to a board JSON name; any other id gives an empty string, which callers have
     * to handle.
     */
    public static String getProductName(int itemId) {
        String productName = "";
        if (itemId == Constant.item80) {
            productName = "board_80.json";
        } else if (itemId == Constant.item3000) {
            productName = "board_3000.json";
        } else if (itemId == Constant.item30s) {
            productName = "board_30s.json";
        }
        return productName;
    }


}
