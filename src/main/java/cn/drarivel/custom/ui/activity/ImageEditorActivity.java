/*
 * Lets the user place a picked photo as a sticker over a scaled preview of the selected
 * component's texture area. It shows how sharp the photo will be at the current zoom, and on save
 * it crops the sticker to the preview area and writes the result into the component's texture
 * info. initView reads the photo path and CustomUtil.selectedComp, sizes the preview in
 * initBgView, then loads the photo through Glide. bgRatio ties preview pixels to texture pixels,
 * and cropRatio ties decoded pixels to the photo's full-size pixels. Saving chains two AsyncTasks:
 * SaveStickersTask crops off the main thread, then SaveImageTask stores the result, posts
 * ImgEditDoneEvent and finishes.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.event.ImgEditDoneEvent;
import cn.drarivel.custom.event.ImgScaleEvent;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.TextureInfo;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.BitmapUtils;
import cn.drarivel.custom.utils.DialogUtils;
import cn.drarivel.custom.utils.DisplayUtils;
import cn.drarivel.custom.utils.MyLog;
import cn.drarivel.custom.utils.ToastUtil;
import cn.drarivel.custom.view.LoadDialog;
import cn.drarivel.custom.view.sticker.KeyBgView;
import cn.drarivel.custom.view.sticker.StickerItem;
import cn.drarivel.custom.view.sticker.StickerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yalantis.ucrop.util.FileUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:编辑贴图
 */
public class ImageEditorActivity extends BaseRxActivity implements View.OnClickListener {
    /**
     * Intent extra key under which launch passes the photo path that initView reads back.
     */
    private static final String IMG_PATH = "img_path";

    @BindView(R.id.tv_scale_ratio)
    TextView tvScaleRatio;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.stick_view)
    StickerView stickView;

    @BindView(R.id.tv_size_info1)
    TextView tvSizeInfo1;
    @BindView(R.id.tv_size_info2)
    TextView tvSizeInfo2;
    @BindView(R.id.key_bg_view)
    KeyBgView keyBgView;
    private String imgPath;
    private String imgSaveName;
    // 选中的组件对象
    private Component component;

    private int bgWidth;
    private int bgHeight;
    // 原图宽度与背景图宽度的比
    private static double bgRatio=1.0;
    // 背景图原图大小
    private int bgSourceWidth;
    private int bgSourceHeight;
    private double bgSourceScaleHeight;
    private int bitWidth;
    private int bitHeight;
    private int bitSourceWidth;
    private int bitSourceHeight;
    // 原图与解码后的图压缩的比
    private double cropRatio=1;
    private SaveStickersTask mSaveTask;
    private SaveImageTask mSaveImageTask;

    /**
     * Starts the editor for one photo; the component to edit is not passed here but read from
     * CustomUtil.selectedComp in initView, so that must be set before calling.
     */
    public static void launch(Context context, String imgPath) {
        Intent intent = new Intent(context, ImageEditorActivity.class);
        intent.putExtra(IMG_PATH, imgPath);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // Called before each view is created here and again in onResume, so it runs both at
        // inflation and on every return to this screen.
        initAutoSizeLand();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initAutoSizeLand();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        imgPath = getIntent().getStringExtra(IMG_PATH);
        component = CustomUtil.selectedComp;
        // With no selected component the setup stops here: no save name, no preview sizing and no
        // photo load.
        if (component == null) return;
        // The cropped PNG is stored under the component's name, so editing the same component
        // again replaces its file.
        imgSaveName = component.name + ".png";

        initBgView();
        loadImg();
    }


    /**
     * Tracks sharpness while the photo is zoomed: bgSourceScaleHeight multiplies by each event's
     * ratio and is reset only in initBgView, and sharpness is the photo's full height over it.
     * Example: a photo 800 px high over a 400 px texture, zoomed by 4, gives 800/1600 = 0.5 and
     * shows 50%; at 1 or more it shows 100%.
     */
    @Subscribe
    public void onImgScale(ImgScaleEvent imgScaleEvent){
        double scaleRatio = imgScaleEvent.getScaleRatio();
        // 两张截图的高度比即以背景为界的缩放比
        bgSourceScaleHeight*=scaleRatio;
        double ratio = bitSourceHeight / bgSourceScaleHeight;
        if (ratio >= 1) {
            tvScaleRatio.setText("当前清晰度为100%");
        }else {
            // Rounds half up to a whole percent, e.g. 0.456 becomes 45.6 and then 46.
            BigDecimal decimal = new BigDecimal(ratio * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
            MyLog.e("ratio  "+bitSourceHeight+" "+bgSourceScaleHeight+"   "+decimal+"   "+ratio);
            tvScaleRatio.setText("当前清晰度为"+decimal.intValue()+"%");
        }
    }

    /**
     * Sizes the preview ImageView to bgWidth x bgHeight with the texture's aspect ratio and sets
     * bgRatio, the texture pixels per preview pixel, which cropBitmap uses to map screen rects
     * back to texture pixels.
     */
    private void initBgView() {
        ViewGroup.LayoutParams params = ivBg.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth();
        bgSourceWidth = (int) Math.round(component.textureSize.w);
        bgSourceHeight = (int) Math.round(component.textureSize.h);
        bgSourceScaleHeight=bgSourceHeight;
        int bgId = 0;
        // Only item3000, item30s and item80 set a width and a board drawable here.
        if (component.type==Constant.TypeBoard){
            // 若为组件设置默认大小
            switch (CustomUtil.currentItemId){
                case Constant.item3000:
                    // Each board type keeps screen width minus its own fixed dp margin as the
                    // preview width.
                    bgWidth=screenWidth-DisplayUtils.dp2px(192);
                    bgId= R.drawable.uv_board_3000;
                    break;
                case Constant.item30s:
                    bgWidth=screenWidth-DisplayUtils.dp2px(168);
                    bgId=R.drawable.uv_board_30s;
                    break;
                case Constant.item80:
                    bgWidth=screenWidth-DisplayUtils.dp2px(186);
                    bgId=R.drawable.uv_board_80;
                    break;
            }
            tvSizeInfo1.setText("覆盖全键帽，则图片尺寸需大于");
        }else {
            // 若为背景设置默认大小,若超出屏幕大小则压缩
            bgWidth = (int) (1.5 * bgSourceWidth);
            // Non-board textures preview at 1.5 times their pixel width, e.g. 200 px becomes 300;
            // if that exceeds screen width minus 50 px, the width falls back to screen width minus
            // 168 dp.
            if (bgWidth>screenWidth-50) bgWidth=screenWidth-DisplayUtils.dp2px(168);
            bgId = R.drawable.uv_common_key;
            tvSizeInfo1.setText("覆盖整个键帽，则图片尺寸需大于");
        }
        tvSizeInfo2.setText(bgSourceWidth+ " x "+bgSourceHeight+" px");
        // Example: a 300x150 texture shown 600 wide gives bgRatio 0.5, so bgHeight is 150 / 0.5 =
        // 300 and the preview keeps the 2:1 shape.
        bgRatio=(double) bgSourceWidth/bgWidth;
        bgHeight = (int) (bgSourceHeight / bgRatio);
        params.width = bgWidth;
        params.height = bgHeight;
        ivBg.setLayoutParams(params);
        ivBg.setBackgroundResource(bgId);

        // 若为组件,则不显示底图
        if (component.type==Constant.TypeBoard){
            keyBgView.setVisibility(View.GONE);
        }else {
            // 初始化组件区域
            keyBgView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams  keyParams = keyBgView.getLayoutParams();
            keyParams.width=bgWidth;
            keyParams.height=bgHeight;
            keyBgView.setLayoutParams(keyParams);
            // The key outline gets the same box plus the preview-per-texture scale, which is the
            // inverse of bgRatio.
            keyBgView.initSize(bgWidth,bgHeight,bgWidth/(double) bgSourceWidth);
        }
    }

    /**
     * The loading dialog is dismissed on success and on failure alike; a failed load adds no
     * sticker, so a later save finds nothing to crop.
     */
    private void loadImg() {
        LoadDialog.show(this);
        Glide.with(this).load(imgPath).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The full-size dimensions are taken before downsampling so cropRatio and
                        // the sharpness label can refer back to them.
                        bitSourceWidth=resource.getWidth();
                        bitSourceHeight=resource.getHeight();
                        Bitmap bmp;
                        int maximumBitmapSize = BitmapLoadUtils.calculateMaxBitmapSize(ImageEditorActivity.this);
                        bmp = BitmapUtils.getSampledBitmap(resource, maximumBitmapSize, maximumBitmapSize);
                        bitWidth=bmp.getWidth();
                        bitHeight=bmp.getHeight();
                        // cropRatio is full size over decoded size, taken from width when the
                        // width shrank, else from height; e.g. 8000 px decoded to 4000 gives 2.0.
                        // If neither shrank it stays 1.
                        if (bitSourceWidth>bitWidth) cropRatio=(double)bitSourceWidth/bitWidth;
                        else if (bitSourceHeight>bitHeight) cropRatio=(double)bitSourceHeight/bitHeight;

                        // The sticker starts no larger than the preview box on either side.
                        stickView.addBitImage(bmp, Math.min(bmp.getWidth(), bgWidth), Math.min(bmp.getHeight(), bgHeight));
                        LoadDialog.dismiss(ImageEditorActivity.this);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LoadDialog.dismiss(ImageEditorActivity.this);
                    }
                });
    }

    // 裁剪贴图
    @Nullable
    private Bitmap cropBitmap() {
        // For each sticker in the bank, intersects its on-screen rect with the preview rect, crops
        // that part from the sticker bitmap, scales it when needed, and stores a TextureImage for
        // it. Each pass overwrites component.textureInfo.image and the returned bitmap, so with
        // several stickers the last one is kept; a sticker with no overlap returns null at once.
        // Runs on the SaveStickersTask worker thread.
        Bitmap bitmap = null;
        LinkedHashMap<Integer, StickerItem> bank = stickView.getBank();
        for (Integer key : bank.keySet()) {
            StickerItem item = bank.get(key);
            Rect bgRect = new Rect(ivBg.getLeft(), ivBg.getTop(), ivBg.getRight(), ivBg.getBottom());
            Rect stickRect = new Rect((int) item.dstRect.left, (int) item.dstRect.top, (int) item.dstRect.right, (int
                    ) item.dstRect.bottom);
            Rect repeatRect = CustomUtil.calcRepeatRect(bgRect, stickRect);
            if (repeatRect == null) return null;
            // Bitmap pixels per on-screen pixel: a 2000 px bitmap drawn 500 px wide gives 4, so a
            // 100 px wide overlap becomes a 400 px crop starting at 4 times its screen offset.
            float stickerRatio = ((float) item.bitmap.getWidth()) / (stickRect.right - stickRect.left);
            int cropW = (int) ((repeatRect.right - repeatRect.left) * stickerRatio);
            int cropH = (int) ((repeatRect.bottom - repeatRect.top) * stickerRatio);
            int x = (int) ((repeatRect.left - stickRect.left) * stickerRatio);
            int y = (int) ((repeatRect.top - stickRect.top) * stickerRatio);
            // Clamps the crop so the region at x, y stays inside the sticker bitmap after the
            // float-to-int truncation above.
            if (cropW > item.bitmap.getWidth() - x) cropW = item.bitmap.getWidth() - x;
            if (cropH > item.bitmap.getHeight() - y) cropH = item.bitmap.getHeight() - y;
            Bitmap croppedBmp = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(croppedBmp);
            Bitmap temp = Bitmap.createBitmap(item.bitmap, x, y, cropW, cropH);
            canvas.drawBitmap(temp, 0, 0, null);

            // 生成压缩后的图像,若此时图片大小大于背景图，则使对应的边等于该边用户选择的尺寸，然后压缩另一边，若都为用户选择尺寸的倍数,否则下面压缩,压缩后的宽高分别为targetWidth，targetHeight
            boolean compress=false;
            int targetWidth=cropW,targetHeight=cropH;
            // Scales only when the crop exceeds the texture along the texture's shorter side: for
            // a 300x600 texture and a 900x1200 crop, width becomes 300 and height 1200 * 300/900 =
            // 400. Square textures never match either branch and are never scaled.
            if (bgSourceWidth<bgSourceHeight&&cropW>bgSourceWidth){
                // 以宽等于选择的宽时，高的压缩比
                compress=true;
                float heightRatio=(float)bgSourceWidth/cropW;
                targetWidth=bgSourceWidth;
                targetHeight=(int)(cropH*heightRatio);
            }else if (bgSourceHeight<bgSourceWidth&&cropH>bgSourceHeight){
                compress=true;
                float widthRatio=(float)bgSourceHeight/cropH;
                targetHeight=bgSourceHeight;
                targetWidth=(int)(cropW*widthRatio);
            }
            if (compress) bitmap=Bitmap.createScaledBitmap(croppedBmp,targetWidth,targetHeight,true);
            else bitmap=croppedBmp;
//            图片size (和底图原图等比)，destRect（和底图等比），sourceRect，hasOrigin，originSrcRect对应的是压缩后的Image对象，originRect对应的是未压缩的Image对象，
            TextureInfo.TextureImage image = new TextureInfo().new TextureImage();
            image.size=new Integer[]{bgSourceWidth,bgSourceHeight};
            // Overlap position and size in texture pixels, measured from the preview's top-left;
            // with bgRatio 0.5 an overlap 40 px into the preview starts at 20.
            int destLeft=(int) ((repeatRect.left-bgRect.left)*bgRatio);
            int destTop=(int) ((repeatRect.top-bgRect.top)*bgRatio);
            int destWidth=(int) Math.round((repeatRect.right-repeatRect.left)*bgRatio);
            int destHeight=(int) Math.round((repeatRect.bottom-repeatRect.top)*bgRatio);
            // The Rect holds width and height in its right and bottom fields, not far-edge
            // coordinates; originSrcRect below follows the same layout.
            image.destRect= new Rect(destLeft,destTop,destWidth,destHeight);
            image.soruceRect=new Rect(0,0,targetWidth,targetHeight);
            // 若裁剪时原图有压缩或为组件，则记录原图数据
            MyLog.e("img edit: "+cropRatio+"  "+stickerRatio);
            if (cropRatio>1||component.type==Constant.TypeBoard){
                image.hasOrigin=true;
                // Maps the crop into full-size photo pixels, e.g. x 100 and cropW 400 at cropRatio
                // 2 give left 200 and width 800.
                int left=(int) (x*cropRatio);
                int top=(int) (y*cropRatio);
                int width=(int) (cropW*cropRatio);
                int height=(int) (cropH*cropRatio);
                image.originSrcRect= new Rect(left,top,width,height);
            }
            component.textureInfo.image=image;
        }
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        // tv_save starts the two-step save, and tv_rechoose opens the picker whose result comes
        // back in onActivityResult.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_rechoose:
                CustomUtil.choosePhoto(this);
                break;
            case R.id.tv_save:
                doCrop();

                break;
            case R.id.tv_size_help:
                DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showHelpDialog(this,true);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any earlier crop task before starting a new one; the dialog shown here is dismissed
     * only at the end of the task chain.
     */
    private void doCrop() {
        LoadDialog.show(this);
        if (mSaveTask != null) mSaveTask.cancel(true);
        mSaveTask = new SaveStickersTask();
        mSaveTask.execute();
    }

    private final class SaveStickersTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return cropBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result, meaning no overlap, or a bitmap that BitmapUtils.isTransParent flags
            // ends with the invalid-area toast; otherwise the second task keeps the dialog open.
            if (bitmap != null&&!BitmapUtils.isTransParent(bitmap)) {
                if (mSaveImageTask != null) mSaveImageTask.cancel(true);
                mSaveImageTask = new SaveImageTask();
                mSaveImageTask.execute(bitmap);
            } else {
                LoadDialog.dismiss(ImageEditorActivity.this);
                ToastUtil.show("图片区域无效");
            }
        }
    }

    private final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {
        Bitmap bitmap;
        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {
            bitmap=bitmaps[0];
            // Must match the condition in cropBitmap: when the photo was downsampled or the
            // component is a board, originSrcRect on the original photo is used instead of a saved
            // crop, so nothing is written.
            if (cropRatio>1||component.type==Constant.TypeBoard){
                // 若原图被压缩,则不需要将压缩后的图像进行生成
                return true;
            }else {
                return BitmapUtils.saveBitmap2Local(bitmaps[0], CustomUtil.TEXTURE_IMG_DIR.getAbsolutePath(), imgSaveName);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Attaches the bitmap and a path, the original photo in the cases doInBackground
            // skipped the write and otherwise the PNG it saved, then posts success and closes the
            // editor.
            if (aBoolean&&bitmap!=null) {
                if (component.textureInfo.image!=null){
                    component.textureInfo.image.bitmap=bitmap;
                    if (cropRatio>1||component.type==Constant.TypeBoard){
                        component.textureInfo.image.filePath= imgPath;
                    }else {
                        component.textureInfo.image.filePath=CustomUtil.TEXTURE_IMG_DIR.getAbsolutePath()+"/"+imgSaveName;
                    }
                }
                EventBus.getDefault().post(new ImgEditDoneEvent(true));
                LoadDialog.dismiss(ImageEditorActivity.this);
                finish();
            } else {
                // On failure the editor stays open so the user can retry.
                ToastUtil.show("保存失败");
                LoadDialog.dismiss(ImageEditorActivity.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_PHOTO is handled. The editor relaunches with the newly picked path and
        // closes this instance.
        if (requestCode == CustomUtil.CHOOSE_PHOTO && resultCode == RESULT_OK) {
            String imgPath = FileUtils.getPath(this, data.getData());
            launch(this, imgPath);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts a not-saved ImgEditDoneEvent before closing, so listeners also hear when the
        // editor closes without saving; the iv_back button uses this too.
        EventBus.getDefault().post(new ImgEditDoneEvent(false));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_editor;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }
}
