/*
 * Shows one design fetched by the code passed in the launch intent: a cover image, name, code and
 * price, then a vertical list of detail images parsed from a JSON array string. initView reads the
 * code, initData requests the design info, and the success callback stores the result in
 * designData before fillData fills the views. The 3D and buy clicks skip their launch while
 * designData is still null. Each detail image is loaded at full size into a row stretched to
 * screen width, and the end-of-list marker appears once as many loads have finished as there are
 * images; afterPay finishes the activity when a PayResultEvent is delivered to it.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.DesignInfoBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.DisplayUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.utils.MyLog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DesignDetailActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * The code travels under the "design_code" extra, the same key initView reads back, so both
     * places must change together.
     */
    public static void launch(Context context, String code) {
        Intent intent = new Intent(context, DesignDetailActivity.class);
        intent.putExtra("design_code", code);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_board)
    ImageView ivBoard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_design_code)
    TextView tvDesignCode;
    @BindView(R.id.ll_3d)
    LinearLayout ll3d;
    @BindView(R.id.ll_imgs)
    LinearLayout llImgs;
    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;
    @BindView(R.id.tv_submit_price)
    TextView tvSubmitPrice;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.ll_no_more)
    LinearLayout llNoMore;
    @BindView(R.id.tv_no_detail)
    TextView tvNoDetail;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;

    /**
     * Read from the launch intent; stays null if the extra is absent, and is passed unchanged to
     * the design info request.
     */
    private String designCode;
    /**
     * Null until the info request succeeds; onClick checks it before launching follow-up screens.
     */
    private DesignInfoBean.DataBean designData;

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        designCode = getIntent().getStringExtra("design_code");
        // Hidden until the detail images have all loaded; the image callback in setImgsAdapter
        // reveals it.
        llNoMore.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        requestData(RetrofitHelper.getApi().getDesignInfo(designCode), new CustomObserver<DesignInfoBean>() {
            @Override
            protected void onSuccess(DesignInfoBean designInfoBean) {
                designData = designInfoBean.getData();
                // The buy bar becomes visible only after a successful response.
                rlBuy.setVisibility(View.VISIBLE);
                fillData();
            }
        });

    }

    private void fillData() {
        ImageManager.display(ivBoard, designData.getDesign().getImage());
        tvName.setText(designData.getDesign().getName());
        tvDesignCode.setText("设计码：" + designData.getDesign().getCode());
        tvSubmitPrice.setText("¥" + CommonUtils.subStrDecimal2("" + designData.getDesign().getDefaultPrice()));
        // Detail images arrive as one string holding a JSON array; a null or empty string shows
        // the no-detail text and hides the bottom text.
        String images = designData.getInfo().getImages();
        if (!TextUtils.isEmpty(images)) {
            tvNoDetail.setVisibility(View.GONE);
            tvBottom.setVisibility(View.VISIBLE);
            try {
                // If the array comes wrapped in quotes, with one before the opening bracket and
                // one after the closing bracket, those quotes are dropped so fastjson sees a bare
                // array; any parse failure lands in the catch and shows the no-detail state
                // instead.
                String imgJson = images.replace("\"[", "[").replace("]\"", "]");
                List<String> imgList = JSON.parseArray(imgJson, String.class);
                setImgsAdapter(imgList);
            } catch (Exception e) {
                e.printStackTrace();
                tvNoDetail.setVisibility(View.VISIBLE);
                tvBottom.setVisibility(View.GONE);
            }
        } else {
            tvNoDetail.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.GONE);
        }

    }

    /**
     * Counts finished detail-image loads; compared with the list size, then reset to zero when
     * they match.
     */
    int loadedCount = 0;

    /**
     * Builds a vertical list with one row per image URL; rows are bound by the RecyclerView as
     * they come into view, so loads start row by row rather than all at once.
     */
    private void setImgsAdapter(final List<String> imgList) {
        rvImgs.setLayoutManager(new LinearLayoutManager(DesignDetailActivity.this));
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_detail_img, imgList) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                MyLog.e("detail img2: " + item);
                // The view is captured as final so the asynchronous target below can resize and
                // fill this exact row.
                final ImageView ivDetail = helper.getView(R.id.iv_detail);
                // The target is tied to the row's view, so a new load into it cancels the old one.
                Glide.with(DesignDetailActivity.this).load(item).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(new ViewTarget<ImageView, Bitmap>(ivDetail) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) { // 资源加载完触发
                        int screenWidth = DisplayUtils.getScreenWidth();
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Height keeps the bitmap's aspect ratio at full screen width, rounded up:
                        // a 540x900 bitmap on a 1080-pixel screen gives 1080 / 540 * 900 = 1800.
                        // The division runs in double so a bitmap wider than the screen does not
                        // truncate to a zero scale.
                        int scaledHeight = (int) Math.ceil((double) screenWidth / width * height);
                        // The row's layout params take the computed size before the bitmap is set,
                        // so the row matches the image.
                        ViewGroup.LayoutParams layoutParams = ivDetail.getLayoutParams();
                        layoutParams.height = scaledHeight;
                        layoutParams.width = screenWidth;
                        ivDetail.setLayoutParams(layoutParams);
                        ivDetail.setBackgroundColor(Color.RED);
                        ivDetail.setImageBitmap(resource);
                        loadedCount++;
                        // With a three-image list the marker appears on the third completed load,
                        // and the counter restarts from zero.
                        if (loadedCount == imgList.size()) {
                            llNoMore.setVisibility(View.VISIBLE);
                            loadedCount = 0;
                        }
                    }
                });
            }
        };
        rvImgs.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_3d:
                // Before the info response arrives designData is null, so the click is ignored.
                if (designData != null)
                    CustomActivity.launch(this, designData.getDesign().getItemID(), designData.getDesign().getCode());
                break;
            case R.id.btn_buy:
                // Without a login token the user is sent to the login screen and the order screen
                // is not opened.
                if (TextUtils.isEmpty(Constant.mToken)) {
                    UserActivity.launch(this, UserActivity.LOGIN);
                    return;
                }
                if (designData != null)
                    MakeOrderActivity.launch(this, designData.getDesign().getItemID(), designData.getDesign().getCode());
                break;
            default:
                break;
        }
    }

    /**
     * Any delivered payment result closes this screen, whatever the event holds.
     */
    @Subscribe
    public void afterPay(PayResultEvent event) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_design_detail;
    }
}
