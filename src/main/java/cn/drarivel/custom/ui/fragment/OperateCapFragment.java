package cn.drarivel.custom.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.Ctr;

public class OperateCapFragment extends BaseCustomFragment implements View.OnClickListener {

    @BindView(R.id.btn_all_keys)
    Button btnUploadAllKeys;
    @BindView(R.id.btn_upload_img)
    Button btnUploadImg;
    @BindView(R.id.cb_cover)
    CheckBox cbCover;
    @BindView(R.id.iv_delete_img)
    ImageView ivDeleteImg;
    @BindView(R.id.tv_delete_img)
    TextView tvDeleteImg;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.ll_cap_nav)
    LinearLayout llCapNav;
    @BindView(R.id.iv_done)
    ImageView ivDone;
    @BindView(R.id.ll_no_cap)
    LinearLayout llNoCap;
    @BindView(R.id.ll_has_cap)
    LinearLayout llHasCap;

    public OperateCapFragment(CustomHelper customHelper) {
        super(customHelper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operate_cap;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only itemId 1 shows llHasCap. Every other value shows llNoCap.
        if (mCustomHelper.itemId == 1) {
            llHasCap.setVisibility(View.VISIBLE);
            llNoCap.setVisibility(View.GONE);
        } else {
            llHasCap.setVisibility(View.GONE);
            llNoCap.setVisibility(View.VISIBLE);
        }

        btnUploadAllKeys.setOnClickListener(this);
        btnUploadImg.setOnClickListener(this);
        ivDeleteImg.setOnClickListener(this);
        tvDeleteImg.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        cbCover.setOnClickListener(this);
        // The checkbox and the static CustomUtil.isCoverKey are both reset to true each time the
        // view is built.
        cbCover.setChecked(true);
        CustomUtil.isCoverKey = true;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons fall through to the same photo chooser.
            case R.id.btn_all_keys://上传全部键头
            case R.id.btn_upload_img://选择照片
                chooseImg();
                break;
            case R.id.cb_cover:
                CustomUtil.isCoverKey = cbCover.isChecked();
                break;
            case R.id.iv_delete_img://删除照片
            case R.id.tv_delete_img:
                delteBoardImg();
                break;
            case R.id.iv_done:
                mCustomHelper.operateDone();
                break;
        }
    }

    private void delteBoardImg() {
        Component accesoryComponet = getBoardCompnonet();
        if (accesoryComponet != null) {
            // Assigning the component's own textureInfo shares that object. Nulling image
            // therefore also clears it on the component.
            Ctr accesoryCtr = mCustomHelper.getCommentCtr(3, accesoryComponet);
            accesoryCtr.textureInfo = accesoryComponet.textureInfo;
            accesoryCtr.textureInfo.image = null;
            accesoryComponet.addCtr(accesoryCtr);
        }
    }

    private void chooseImg() {
        Component accesoryComponet = getBoardCompnonet();
        if (accesoryComponet != null) {
            // Product and component are stored in CustomUtil statics before the photo picker
            // opens.
            CustomUtil.selectedProdcut = mCustomHelper.product;
            CustomUtil.selectedComp = accesoryComponet;
            CustomUtil.choosePhoto(mActivity);
        }
    }

    /**
     * Returns the first component with type 1. Returns null when there is no product or no match,
     * and callers then do nothing.
     */
    private Component getBoardCompnonet() {
        if (mCustomHelper.product != null) {
            for (Component component : mCustomHelper.product.components) {
                if (component.type == 1) {
                    return component;
                }
            }
        }
        return null;
    }
}
