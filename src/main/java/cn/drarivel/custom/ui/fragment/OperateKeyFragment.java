/*
 * Runs the key-editing panel, which has two modes: key colour and key image, switched by the two
 * navigation tabs. In colour mode the swatch list is loaded from the server, with white and black
 * put at the front. Picking a swatch opens the area row the first time, and tapping an area then
 * sends the colour and that row's group type to the shared helper. In image mode the upload and
 * delete buttons act as a two-way choice that is copied into helper flags. An image-edit event
 * turns upload off, and the done button clears all state before telling the helper.
 */
package cn.drarivel.custom.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.event.ImgEditDoneEvent;
import cn.drarivel.custom.model.bean.EnvBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OperateKeyFragment extends BaseCustomFragment implements View.OnClickListener {
    /**
     * Set whenever the area row is shown, and cleared only by resetData; while it is true, picking
     * a colour no longer opens the row by itself.
     */
    private boolean isAreaExpanded;
    /**
     * Whether the area row is visible right now; the quick-choose button toggles it, and the first
     * colour pick sets it.
     */
    private boolean showArea;
    /**
     * Starts in colour mode; initView applies this through updateEditView.
     */
    private boolean showColorEdit = true;

    @BindView(R.id.btn_upload_img)
    Button btnUploadImg;
    @BindView(R.id.iv_delete_img)
    ImageView ivDeleteImg;
    @BindView(R.id.tv_delete_img)
    TextView tvDeleteImg;
    @BindView(R.id.ll_img_eidt)
    LinearLayout llImgEidt;
    @BindView(R.id.rv_colors)
    RecyclerView rvColors;
    @BindView(R.id.divider_area)
    View dividerArea;
    @BindView(R.id.rv_area)
    RecyclerView rvArea;
    @BindView(R.id.ll_color_edit)
    LinearLayout llColorEdit;
    @BindView(R.id.ll_key_img)
    LinearLayout llKeyImg;
    @BindView(R.id.ll_key_color)
    LinearLayout llKeyColor;
    @BindView(R.id.ll_key_nav)
    LinearLayout llKeyNav;
    @BindView(R.id.rl_key_operate)
    RelativeLayout rlKeyOperate;
    @BindView(R.id.iv_done)
    ImageView ivDone;
    @BindView(R.id.iv_triangle1)
    ImageView ivTriangle1;
    @BindView(R.id.iv_triangle2)
    ImageView ivTriangle2;
    @BindView(R.id.ll_quick_choose)
    LinearLayout llQuickChoose;
    @BindView(R.id.iv_quick_arrow)
    ImageView ivQuickArrow;
    /**
     * Created only when the colour data arrives, so it is null until then and updateSelectedColor
     * skips the redraw and the area auto-open.
     */
    private BaseQuickAdapter<Integer, BaseViewHolder> colorAdapter;

    private int[] areaIcons;
    private int[] areaIcon4 = new int[]{R.drawable.pic_3area_1, R.drawable.pic_3area_2, R.drawable.pic_3area_3,
            R.drawable.pic_3area_4};
    private int[] areaIcon5 = new int[]{R.drawable.pic_4area_1, R.drawable.pic_4area_2,
            R.drawable.pic_4area_3, R.drawable.pic_4area_4, R.drawable.pic_4area_5};

    /**
     * Maps an area row position to a group type. Position 1 sends GroupFunc and position 2 sends
     * GroupMain. With four icons, only the first four entries are reachable.
     */
    private int[] groupTypes = {Constant.GroupNone, Constant.GroupFunc, Constant.GroupMain, Constant.GroupEdit,
            Constant.GroupNum};
    /**
     * Holds the indices 0..n-1 filled in by initData, not icon ids.
     */
    List<Integer> areaList = new ArrayList<>();
    /**
     * Stays empty until the server reply replaces it, and is then the same list object the
     * helper's colors field and the adapter hold.
     */
    List<Integer> colorList = new ArrayList<>();
    /**
     * Zero means no colour is picked; area taps are ignored unless this is above zero.
     */
    private int selectedColor;
    /**
     * At most one of this flag and isDeleteActive is true: each branch of onClick, resetData and
     * the event handler sets them so that this holds.
     */
    private boolean isUploadActive;
    private boolean isDeleteActive;

    /**
     * The helper goes to the base class; this class later writes colours, the selected colour and
     * the upload and delete flags into it as mCustomHelper.
     */
    public OperateKeyFragment(CustomHelper helper) {
        super(helper);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Applies the default colour-mode layout before any listener can fire.
        updateEditView();

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(mActivity);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvColors.setLayoutManager(colorLayoutManager);
        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(mActivity);
        areaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvArea.setLayoutManager(areaLayoutManager);

        ivDone.setOnClickListener(this);
        llKeyImg.setOnClickListener(this);
        llKeyColor.setOnClickListener(this);
        llQuickChoose.setOnClickListener(this);
        btnUploadImg.setOnClickListener(this);
        ivDeleteImg.setOnClickListener(this);
        tvDeleteImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // item80 gets the four-icon set and every other item the five-icon set. The row values
        // are indices 0..n-1, used both for areaIcons and for groupTypes.
        if (itemId == Constant.item80) {
            areaIcons = areaIcon4;
        } else {
            areaIcons = areaIcon5;
        }
        for (int i = 0; i < areaIcons.length; i++) {
            areaList.add(i);
        }
        setAreaAdapter();
        getEnvData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operate_key;
    }

    /**
     * Only the success path is handled here; until it runs there are no swatches and no colour
     * adapter.
     */
    private void getEnvData() {
        requestData(RetrofitHelper.getApi().getEnvData(), new CustomObserver<EnvBean>() {
            @Override
            protected void onSuccess(EnvBean bean) {
                colorList = bean.getData().getColors();
                // Two fixed colours are inserted at 0 in turn. The final order is white, black,
                // then the server colours.
                colorList.add(0, Constant.blackItemColor);
                colorList.add(0, Constant.whiteItemColor);
                // The helper gets the same list instance, so it sees exactly the swatch order
                // shown.
                mCustomHelper.colors = colorList;
                setColorAdapter();
            }
        });
    }

    private void setAreaAdapter() {
        BaseQuickAdapter<Integer, BaseViewHolder> areaAdapter =
                new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_operate_key_area, areaList) {
                    @Override
                    protected void convert(BaseViewHolder helper, Integer areaIndex) {
                        // areaIndex is always within areaIcons, because areaList was built from
                        // areaIcons.length.
                        helper.setImageResource(R.id.iv_area, areaIcons[areaIndex]);
                    }
                };
        rvArea.setAdapter(areaAdapter);
        // The row position indexes groupTypes; position 0 sends GroupNone, and with five icons all
        // five entries are used.
        areaAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectedColor > 0) {
                mCustomHelper.chooseArea(selectedColor, groupTypes[position]);
            }
        });
    }

    private void setColorAdapter() {
        if (colorAdapter == null) {
            // The adapter keeps the colorList reference it was given here.
            colorAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_operate_key_color, colorList) {
                @Override
                protected void convert(BaseViewHolder helper, Integer color) {
                    LinearLayout linearLayout = helper.getView(R.id.ll_color);
                    ImageView ivColor = helper.getView(R.id.iv_color);
                    ivColor.setBackgroundColor(CustomUtil.num2Color(color));
                    // The white swatch gets the layout's grey outline back; every other swatch is
                    // made transparent.
                    if(color != Constant.whiteItemColor){
                        linearLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        linearLayout.setBackgroundResource(R.color.colorBB);
                    }
                    // This check runs after the plain backgrounds are set, so the selection border
                    // replaces the white outline or the transparent background.
                    if (color == selectedColor) {
                        linearLayout.setBackgroundResource(R.drawable.bg_switch_border1);
                    }
                }
            };
        }
        // Tapping the swatch that is already selected does nothing, so there is no redraw and no
        // area auto-open.
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectedColor != colorList.get(position)) {
                updateSelectedColor(colorList.get(position));
            }
        });
        rvColors.setAdapter(colorAdapter);
    }

    /**
     * Copies the colour into the helper, then redraws every swatch so the border moves to the new
     * one. The area row opens by itself only on the first non-zero pick since the last reset. For
     * example, a user picks red and the row opens; the user hides it with quick-choose and then
     * picks blue; the row stays hidden until Done clears isAreaExpanded.
     */
    private void updateSelectedColor(int color) {
        selectedColor = color;
        mCustomHelper.selectedColor = color;
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
            if (color > 0 && !isAreaExpanded && !showArea) {
                showArea = true;
                updateAreaView();
            }
        }
    }

    /**
     * The arrow image reflects showArea: pack-up when the row is shown, more when it is hidden.
     */
    private void updateAreaView() {
        dividerArea.setVisibility(showArea ? View.VISIBLE : View.GONE);
        rvArea.setVisibility(showArea ? View.VISIBLE : View.GONE);
        ivQuickArrow.setImageResource(showArea ? R.drawable.icon_custom_littlepackup : R.drawable.icon_custom_littlemore);
        if (showArea) {
            isAreaExpanded = true;
            int colorIndex = colorList.indexOf(selectedColor);
            // The colour list scrolls only when the selected index is above 6. Index 9 scrolls to
            // position 9, indices 0 to 6 leave the list where it is, and a selection of 0 that is
            // not in the list gives -1 and no scroll.
            if (colorIndex > 6) {
                rvColors.scrollToPosition(colorIndex);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the upload or delete control again while it is active does not turn it off; only
        // the other control, the colour tab, Done or the image-edit event do.
        switch (view.getId()) {
            case R.id.btn_upload_img:
                if (!isUploadActive) {
                    isUploadActive = true;
                    isDeleteActive = false;
                    updateActiveView();
                }
                break;
            case R.id.iv_delete_img:
            case R.id.tv_delete_img:
                if (!isDeleteActive) {
                    isUploadActive = false;
                    isDeleteActive = true;
                    updateActiveView();
                }
                break;
            case R.id.iv_done:
                // resetData runs first, so the helper's selected colour and upload and delete
                // flags are already cleared when operateDone is called.
                resetData();
                mCustomHelper.operateDone();
                break;
            case R.id.ll_key_color:
                showColorEdit = true;
                updateEditView();
                // Going back to colour mode cancels any pending upload or delete choice.
                isUploadActive = false;
                isDeleteActive = false;
                updateActiveView();
                break;
            case R.id.ll_key_img:
                showColorEdit = false;
                updateEditView();
                // Leaving colour mode clears the picked colour and the border, but does not hide
                // the area row, because showArea is left unchanged.
                updateSelectedColor(0);
                break;
            case R.id.ll_quick_choose:
                showArea = !showArea;
                updateAreaView();
                break;
        }
    }

    /**
     * updateSelectedColor(0) never opens the area row, because the colour is not above 0. Clearing
     * isAreaExpanded lets the next colour pick open the row again, and showArea itself is left as
     * it is.
     */
    private void resetData() {
        updateSelectedColor(0);
        isAreaExpanded = false;
        isUploadActive = false;
        isDeleteActive = false;
        updateActiveView();
    }

    private void updateActiveView() {
        // The helper flags are written before the views change, so the helper and the buttons
        // always match.
        mCustomHelper.isUploadKeyActive = isUploadActive;
        mCustomHelper.isDeleteActive = isDeleteActive;
        btnUploadImg.setBackgroundResource(isUploadActive ? R.drawable.bg_upload_img1 : R.drawable.bg_upload_img0);
        btnUploadImg.setText(isUploadActive ? "选择上方键帽" : "单键帽图案上传");
        ivDeleteImg.setImageResource(isDeleteActive ? R.drawable.icon_delete_default : R.drawable.delete_default);
        tvDeleteImg.setTextColor(isDeleteActive ? mActivity.getResources().getColor(R.color.red_text) :
                mActivity.getResources().getColor(R.color.color22));
    }

    /**
     * The image and colour sections are shown one at a time. The triangle under the inactive tab
     * is INVISIBLE rather than GONE, so the tab row keeps its layout.
     */
    private void updateEditView() {
        llImgEidt.setVisibility(showColorEdit ? View.GONE : View.VISIBLE);
        llKeyImg.setBackgroundResource(showColorEdit ? R.drawable.bg_operate_nav0 : R.drawable.bg_operate_nav1);
        ivTriangle1.setVisibility(showColorEdit ? View.INVISIBLE : View.VISIBLE);
        llColorEdit.setVisibility(showColorEdit ? View.VISIBLE : View.GONE);
        llKeyColor.setBackgroundResource(showColorEdit ? R.drawable.bg_operate_nav1 : R.drawable.bg_operate_nav0);
        ivTriangle2.setVisibility(showColorEdit ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only the upload flag is cleared; a delete choice, if active, stays on.
     */
    @Subscribe
    public void onImgEditDone(ImgEditDoneEvent event) {
        isUploadActive = false;
        updateActiveView();
    }


}
