/*
 * Runs the cap panel. It shows one layout for item3000 and another for every other item, and sends
 * its buttons to photo choice, board-image removal, the cover option and finishing. The photo
 * actions and the deletion all act on the product's first board-type component and do nothing when
 * there is none. The cover checkbox copies its state into the static CustomUtil.isCoverKey, which
 * every view creation resets to true.
 */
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
import cn.drarivel.custom.app.Constant;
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
        // Only item3000 shows llHasCap. Every other item shows llNoCap.
        if (mCustomHelper.itemId == Constant.item3000) {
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
        // The box and the shared flag are set together so that they start out agreeing; each click
        // after that copies the box's state across.
        cbCover.setChecked(true);
        CustomUtil.isCoverKey = true;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two upload buttons fall through to the same photo choice, and likewise the
            // delete icon and delete text share the deletion.
            case R.id.btn_all_keys://上传全部键头
            case R.id.btn_upload_img://选择照片
                chooseImg();
                break;
            case R.id.cb_cover:
                CustomUtil.isCoverKey = cbCover.isChecked();
                break;
            case R.id.iv_delete_img://删除照片
            case R.id.tv_delete_img:
                deleteBoardImg();
                break;
            case R.id.iv_done:
                // Finishing is handed to the helper.
                mCustomHelper.operateDone();
                break;
        }
    }

    private void deleteBoardImg() {
        Component boardComponent = getBoardComponent();
        if (boardComponent != null) {
            Ctr boardCtr = mCustomHelper.getCtrOfType(Constant.CtrBoardImage, boardComponent);
            // The control is given the component's own textureInfo object, so clearing image on
            // the next line also clears it on the component before addCtr applies the control.
            boardCtr.textureInfo = boardComponent.textureInfo;
            boardCtr.textureInfo.image = null;
            boardComponent.addCtr(boardCtr);
        }
    }

    private void chooseImg() {
        Component boardComponent = getBoardComponent();
        if (boardComponent != null) {
            // The target product and component are recorded in CustomUtil's static fields before
            // choosePhoto opens the picker with this fragment's activity.
            CustomUtil.selectedProduct = mCustomHelper.product;
            CustomUtil.selectedComp = boardComponent;
            CustomUtil.choosePhoto(mActivity);
        }
    }

    /**
     * Returns the first board component. Returns null when there is no product or no match,
     * and callers then do nothing.
     */
    private Component getBoardComponent() {
        if (mCustomHelper.product != null) {
            for (Component component : mCustomHelper.product.components) {
                // Components are checked in list order, so a later board component is never
                // reached.
                if (component.type == Constant.TypeBoard) {
                    return component;
                }
            }
        }
        return null;
    }
}
