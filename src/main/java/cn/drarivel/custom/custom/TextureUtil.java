/*
 * Builds jPCT textures for product parts and registers them by name in the shared TextureManager.
 * A texture is either a flat 1x1 colour or a glyph bitmap for a part, and the glyph comes from a
 * per-part asset image or a cell cut from a font sheet. Glyph bitmaps are cached per part id in
 * initImgMap, the decoded sheet is kept in fontBitmap, and resetData clears both so the next call
 * reloads them. setObjTexture swaps the named texture on an object, rebuilds it and posts
 * RefreshRenderEvent. User images are applied by adding image Ctr entries to components rather
 * than by building textures directly.
 */
package cn.drarivel.custom.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.drarivel.custom.app.BaseApplication;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.RefreshRenderEvent;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.ProductConfig;
import cn.drarivel.custom.model.TextureInfo;
import cn.drarivel.custom.utils.BitmapUtils;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.MyLog;
import cn.drarivel.custom.view.LoadDialog;

import com.alibaba.fastjson.JSON;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TextureUtil {

    /**
     * Pixel size of one square cell in the font sheet: it sets the crop offsets and crop size in
     * getInitImgTexture, and the output size in survey mode.
     */
    private static int ImgWH = 256;

    /**
     * Base size for scaleTextureSize. Textures are built in multiples of a quarter of it (64).
     */
    private static final int TEXTURE_SIZE = 256;

    /**
     * Names of the four colour textures that initTexture registers.
     */
    public static final String TEXTURE_LOGO = "texture_logo";
    public static final String TEXTURE_LIGHT = "texture_light";
    public static final String TEXTURE_WHITE = "texture_white";
    public static final String TEXTURE_BLACK = "texture_black";

    /**
     * Glyph bitmaps keyed by part id, shared by getLocalImgTexture and getInitImgTexture.
     * Whichever method fills an id first decides the cached bitmap, and a stored null is treated
     * as a miss and loaded again.
     */
    private static HashMap<Integer, Bitmap> initImgMap = new HashMap<>();

    /**
     * Calling this again replaces the four textures, because addTexture removes any existing entry
     * first.
     */
    public static void initTexture() {
        addTexture(TextureUtil.TEXTURE_LOGO, newColorTexture(hex2RgbColor("bebebe")));
        TextureUtil.addTexture(TextureUtil.TEXTURE_LIGHT, newColorTexture(hex2RgbColor("e0f938")));
        TextureUtil.addTexture(TextureUtil.TEXTURE_WHITE, newColorTexture(num2RgbColor(0xEEEEEE)));
        TextureUtil.addTexture(TextureUtil.TEXTURE_BLACK, newColorTexture(num2RgbColor(0x303030)));
    }

    /**
     * A single texel of one colour, so the whole mapped surface shows that colour.
     */
    public static Texture newColorTexture(RGBColor color) {
        return new Texture(1, 1, color);
    }


    /**
     * Removing any entry already under the name lets a later call replace the texture under the
     * same name.
     */
    public static void addTexture(String name, Texture texture) {
        if (TextureManager.getInstance().containsTexture(name)) {
            TextureManager.getInstance().removeTexture(name);
        }
        TextureManager.getInstance().addTexture(name, texture);
    }


    /**
     * The string has no '#' prefix. For example, "bebebe" is parsed as 0xBEBEBE and gives
     * RGB(190,190,190). A string that is not hex throws NumberFormatException.
     */
    public static RGBColor hex2RgbColor(String hex) {
        return num2RgbColor(Integer.parseInt(hex, 16));
    }

    /**
     * Takes the low three bytes as red, green and blue and ignores any alpha byte. For example,
     * 0x303030 gives (48,48,48).
     */
    public static RGBColor num2RgbColor(int color) {
        return new RGBColor((color >> 16) & 255, (color >> 8) & 255, color & 255);
    }

    /**
     * If the glyph could not be loaded, the texture is null and setObjTexture leaves the object
     * unchanged.
     */
    public static void setDefaultTexture(final Component part, int currentItemColor) {
        Texture texture = getLocalImgTexture(part, currentItemColor);
        setObjTexture(part.obj3, part.name, texture);
    }

    /**
     * Whole font sheet, decoded once by getInitImgTexture and dropped by resetData.
     */
    private static Bitmap fontBitmap;

    /**
     * Board parts get a flat colour. Other parts use a cell image read from the "font/" assets.
     */
    private static Texture getLocalImgTexture(Component part, int currentItemColor) {
        if (part.type == Constant.TypeBoard) {
            //非写字部件
            return newColorTexture(num2RgbColor(currentItemColor));
        } else {
            int fontId = part.id;
            //写字部件
            try {

                Bitmap bitmap = null;
                if (!initImgMap.containsKey(fontId) || initImgMap.get(fontId) == null) {

                    // Integer maths gives 64 * (max/2 + 1). A 1x1 glyph gives 64*1 = 64, 2x1 gives
                    // 64*2 = 128, and 4x2 gives 64*3 = 192. This size is set only on a cache miss,
                    // so it stays as it was when the bitmap is taken from the cache.
                    part.scaleTextureSize = TEXTURE_SIZE / 4 * (Math.max(part.fontScalW, part.fontScalH) / 2 + 1);
                    if(part.textureSize.w > 1000){
                        //特殊字体，如扣，艹等
                        part.scaleTextureSize = TEXTURE_SIZE;
                    }

                    // Item id and part id are joined with no separator. For example, item 7 with
                    // part 12 reads "font/img712.png".
                    InputStream is = BaseApplication.instance.getAssets().open("font/img" + CustomUtil.currentItemId  + part.id + ".png");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 keeps the alpha channel of the glyph image.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } else {
                    bitmap = initImgMap.get(fontId);
                }
                // Stores the bitmap even when decoding returned null. The null check above then
                // makes the next call load it again.
                initImgMap.put(fontId, bitmap);
                // In survey mode the combined bitmap is then shrunk to 128x128 (half of
                // TEXTURE_SIZE).
                Bitmap cropBitmap = CustomUtil.drawBg4Bitmap(currentItemColor, bitmap, CustomUtil.pConfig.isSurvey);
                if(CustomUtil.pConfig.isSurvey){
                    cropBitmap = Bitmap.createScaledBitmap(cropBitmap, TEXTURE_SIZE / 2, TEXTURE_SIZE / 2, true);
                }

                // The temporary bitmap is recycled once the Texture exists, while the cached
                // source bitmap stays alive for later calls.
                Texture result = new Texture(cropBitmap);
                cropBitmap.recycle();
                cropBitmap = null;
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                MyLog.e("getInitImgTexture error: ", e.toString());
            }
            return null;
        }


    }


    /**
     * Unlike getLocalImgTexture, this cuts the glyph out of one shared font sheet, caches the
     * scaled cut, and also writes it to TEXTURE_IMG_DIR.
     */
    private static Texture getInitImgTexture(Component part, int currentItemColor) {
        if (part.type == Constant.TypeBoard) {
            //非写字部件
            return newColorTexture(num2RgbColor(currentItemColor));
        } else {
            // The product config is loaded lazily from the local JSON named for the current item,
            // because fontImageUrl and isSurvey are read from it below.
            if (CustomUtil.pConfig == null) {
                String jsonName = CustomUtil.getProductName(CustomUtil.currentItemId);
                CustomUtil.pConfig = JSON.parseObject(CommonUtils.getLocalJson(BaseApplication.instance, jsonName), ProductConfig.class);
            }

            try {
                if (fontBitmap == null) {
                    InputStream is = BaseApplication.instance.getAssets().open(CustomUtil.pConfig.fontImageUrl);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    fontBitmap = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                }

                int fontId = part.id;

                Bitmap bitmap = null;
                if (!initImgMap.containsKey(fontId) || initImgMap.get(fontId) == null) {

                    int fontScalW = part.fontScalW;
                    int fontScalH = part.fontScalH;
                    // The sheet is a grid 16 cells wide. Id 37 gives column 5 and row 2, so the
                    // crop starts at (1280,512) and spans 256*fontScalW by 256*fontScalH. A crop
                    // outside the sheet throws, and the broad catch below turns that into a null
                    // result.
                    int imgX = fontId % 16;
                    int imgY = fontId / 16;
                    //根据id剪切大图
                    bitmap = Bitmap.createBitmap(fontBitmap, imgX * ImgWH, imgY * ImgWH, ImgWH * fontScalW, ImgWH *  fontScalH);

                    int scaleSize = TEXTURE_SIZE / 4 * (Math.max(fontScalW, fontScalH) / 2 + 1);
                    part.scaleTextureSize = scaleSize;
                    if(part.textureSize.w > 1000){
                        //特殊字体，如扣，艹等
                        part.scaleTextureSize = TEXTURE_SIZE;
                    }

                    // Scaled to a square of ImgWH in survey mode, or of scaleSize otherwise, so a
                    // non-square glyph is stretched.
                    bitmap = Bitmap.createScaledBitmap(bitmap, CustomUtil.pConfig.isSurvey ? ImgWH : scaleSize,  CustomUtil.pConfig.isSurvey ? ImgWH : scaleSize, true);

                    initImgMap.put(fontId, bitmap);

                    // The file name follows the same "img" + item id + part id pattern that
                    // getLocalImgTexture reads from assets.
                    BitmapUtils.saveBitmap2Local(bitmap, CustomUtil.TEXTURE_IMG_DIR.getAbsolutePath(), "img" + CustomUtil.currentItemId  + part.id + ".png");
                } else {
                    bitmap = initImgMap.get(fontId);
                }

                Bitmap cropBitmap = CustomUtil.drawBg4Bitmap(currentItemColor, bitmap, CustomUtil.pConfig.isSurvey);
                if(CustomUtil.pConfig.isSurvey){
                    cropBitmap = Bitmap.createScaledBitmap(cropBitmap, TEXTURE_SIZE / 2, TEXTURE_SIZE / 2, true);
                }

                Texture result = new Texture(cropBitmap);
                cropBitmap.recycle();
                cropBitmap = null;
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.e("getInitImgTexture error: ", e.toString());
            }
            return null;
        }


    }

    public static void setObjColorTexture(Object3D obj, String name, int color) {
        setObjTexture(obj, name, newColorTexture(num2RgbColor(color)));
    }

    /**
     * A null object, an empty name or a null texture makes this return silently.
     */
    public static void setObjTexture(Object3D obj, String name, Texture texture) {
        if (obj == null || TextUtils.isEmpty(name) || texture == null) {
            return;
        }

        if (TextureManager.getInstance().containsTexture(name)) {
            TextureManager.getInstance().removeTexture(name);
        }
        TextureManager.getInstance().addTexture(name, texture);
        // The object is stripped and built again after its texture changes. The event then lets a
        // subscriber redraw the scene.
        obj.setTexture(name);
        obj.strip();
        obj.build();
        EventBus.getDefault().post(new RefreshRenderEvent());
    }

    /**
     * Returns when there is no image. Board parts on item 3000 get a board image ctr and are
     * optionally covered. On other items they only apply the cover. Other parts get a cap image ctr.
     */
    public static void setCropBitmapTexture(CustomHelper helper, Component component){
       // component.textureInfo must be non-null, or this throws.
       if(component.textureInfo.image == null) return;
       if(component.type == Constant.TypeBoard){
           if(CustomUtil.currentItemId == Constant.item3000 ){
               Ctr ctr = helper.getCtrOfType(Constant.CtrBoardImage, component);
               // The Ctr and the component now share one TextureInfo instance, so later edits
               // through either affect both.
               ctr.textureInfo = component.textureInfo;
               ctr.textureInfo.image = component.textureInfo.image;
               component.addCtr(ctr);

               // The cover flag decides whether the board image is also spread over the key parts.
               if(CustomUtil.isCoverKey){
                   //其它组件应用覆盖
                   setOverrideTexture(helper,component.textureInfo.image);
               }

           }else{
               //部分部件应用覆盖
               setOverrideTexture(helper,component.textureInfo.image);
           }
       }else{
           // Non-board parts carry their image as a cap image Ctr.
           Ctr ctr = helper.getCtrOfType(Constant.CtrCapImage, component);
           ctr.textureInfo = component.textureInfo;
           ctr.textureInfo.image = component.textureInfo.image;
           component.addCtr(ctr);
       }
    }

    public static Texture getComponentImgTexture(Component component) {
        TextureInfo textureInfo = component.textureInfo;
        TextureInfo.TextureImage image = textureInfo.image;
        // Only a positive value counts as a set background. Zero, or a value with the top bit set
        // such as 0xFF112233, falls back to itemColor.
        int color = textureInfo.backgroundColor > 0 ? textureInfo.backgroundColor : textureInfo.itemColor;
        Bitmap bitmap = CustomUtil.drawBg4ScaleBitmap(color, image);
        if (bitmap != null) {
            // scaleTextureSize is set when the part's glyph texture is first built and must be
            // positive here. A null bitmap from drawBg4ScaleBitmap gives a null result.
            Bitmap cropBitmap = Bitmap.createScaledBitmap(bitmap, component.scaleTextureSize, component.scaleTextureSize, true);
            return new Texture(cropBitmap);
        }
        return null;
    }

    /**
     * Same colour rule as the overload above, but it combines the given bitmap and does not check
     * for null.
     */
    public static Texture getComponentImgTexture(Component component, Bitmap bitmap) {
        TextureInfo textureInfo = component.textureInfo;
        TextureInfo.TextureImage image = textureInfo.image;
        int color = textureInfo.backgroundColor > 0 ? textureInfo.backgroundColor : textureInfo.itemColor;
        Bitmap bg4ScaleBitmap = CustomUtil.drawBg4ScaleBitmap(color, image, bitmap);
        Bitmap cropBitmap = Bitmap.createScaledBitmap(bg4ScaleBitmap, component.scaleTextureSize, component.scaleTextureSize, true);
        return new Texture(cropBitmap);
    }

    /**
     * 写字部件应用覆盖之显示内容
     */
    public static void setOverrideTexture(CustomHelper helper, TextureInfo.TextureImage image) {
        //全屏loading
        LoadDialog.show(BaseApplication.instance);

        // Iterates over the selected product's components while the loading dialog is shown.
        for (Component component : CustomUtil.selectedProduct.components){
            // Only key (text) parts are covered, and parts with no cropped image are skipped.
            if(component.type != Constant.TypeKey) continue;

            TextureInfo.TextureImage croppedImage = CustomUtil.cropOverrideImg(component, image);
            if(croppedImage == null) {
                continue;
            }
            Ctr ctr = helper.getCtrOfType(Constant.CtrCapImage, component);
            // Because the Ctr shares the component's TextureInfo, the component's own image is
            // also replaced by the cropped piece.
            ctr.textureInfo = component.textureInfo;
            ctr.textureInfo.image = croppedImage;
            component.addCtr(ctr);
        }

        LoadDialog.dismiss(BaseApplication.instance);

    }


    /**
     * Drops both caches. The next glyph request decodes the images again and recomputes
     * scaleTextureSize.
     */
    public static void resetData() {
        fontBitmap = null;
        initImgMap.clear();
    }


}
