/*
 * Screen that hosts a customisation editor. It reads an item ID and a design code from the launch
 * intent and builds one CustomHelper, which is shared by a main CustomFragment, a price fragment
 * and four tab fragments; navigation clicks switch the tabs. Touch events that no view consumes
 * are forwarded to the main fragment. A picked photo opens an image editor, and a successful
 * ImgEditDoneEvent applies the edited image as a texture to CustomUtil.selectedComp. On destroy
 * the main fragment is reset and the texture image directory is emptied.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.custom.TextureUtil;
import cn.drarivel.custom.event.ImgEditDoneEvent;
import cn.drarivel.custom.model.NoneTabEntity;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.ui.fragment.CustomFragment;
import cn.drarivel.custom.ui.fragment.EmptyFragment;
import cn.drarivel.custom.ui.fragment.OperateBoardFragment;
import cn.drarivel.custom.ui.fragment.OperateCapFragment;
import cn.drarivel.custom.ui.fragment.OperateKeyFragment;
import cn.drarivel.custom.ui.fragment.OperatePriceFragment;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.DialogUtils;

import com.badoo.mobile.util.WeakHandler;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CustomActivity extends BaseRxActivity implements View.OnClickListener {

    int itemId;
    String designCode;
    @BindView(R.id.ctl_operate)
    CommonTabLayout ctlOper;
    @BindView(R.id.ll_operate_nav)
    LinearLayout llOperateNav;
    @BindView(R.id.fl_operate)
    FrameLayout flOperate;
    @BindView(R.id.tv_model_name)
    TextView tvModelName;
    private CustomHelper mCustomHelper;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    CustomFragment customFragment;

    WeakHandler weakHandler = new WeakHandler();

    public static void launch(Context context, int itemId) {
        launch(context, itemId, "");
    }

    public static void launch(Context context, int itemId, String code) {
        Intent intent = new Intent(context, CustomActivity.class);
        intent.putExtra("item_id", itemId);
        intent.putExtra("design_code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView builds the helper and every fragment anew; the system could only recreate the
        // fragments without their helper, so none is restored from the saved state.
        super.onCreate(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume as well as in onCreateView, so the landscape density is in place
        // before views inflate and again after returning from other screens.
        initAutoSizeLand();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // onCreateView runs for each view during inflation, so converting here makes views created
        // by setContentView use the adjusted density.
        initAutoSizeLand();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Defaults to 0 when the extra is absent, and designCode is then null; the one-argument
        // launch passes an empty string rather than null.
        itemId = getIntent().getIntExtra("item_id", 0);
        designCode = getIntent().getStringExtra("design_code");
        mCustomHelper = new CustomHelper(CustomActivity.this, itemId, designCode);
        customFragment = new CustomFragment(mCustomHelper);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_custom, customFragment).commit();
        // The remaining fragments are added 100 ms later through the handler, after the main
        // fragment's commit has been queued.
        weakHandler.postDelayed(this::initOtherFragment, 100);
    }

    private void initOtherFragment() {
        OperatePriceFragment priceFragment = new OperatePriceFragment(mCustomHelper);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_price, priceFragment).commit();

        // Four placeholder tab entries match the four fragments by position: board, cap, key, then
        // the empty one at index 3.
        mTabEntities.add(new NoneTabEntity());
        mTabEntities.add(new NoneTabEntity());
        mTabEntities.add(new NoneTabEntity());
        mTabEntities.add(new NoneTabEntity());
        mFragments.add(new OperateBoardFragment(mCustomHelper));
        mFragments.add(new OperateCapFragment(mCustomHelper));
        mFragments.add(new OperateKeyFragment(mCustomHelper));
        mFragments.add(new EmptyFragment());
        ctlOper.setTabData(mTabEntities, this, R.id.fl_operate, mFragments);
        // Tab 3 shows the empty fragment, which is the same state showOperateNav(true) returns to.
        ctlOper.setCurrentTab(3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches arriving before initView has set the field go only to super.
        if (customFragment != null) {
            customFragment.onTouch(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        customFragment.resetData();
        // Removes the files under the texture directory that startCrop creates.
        CommonUtils.deleteAll(CustomUtil.TEXTURE_IMG_DIR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_help:
                DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showHelpDialog(this, false);
                break;
            // Each nav button hides the nav row, shows its tab and sets the edit type; only the
            // key tab passes true to changeEditType.
            case R.id.ll_nav_board:
                ctlOper.setCurrentTab(0);
                showOperateNav(false);
                mCustomHelper.changeEditType(false);
                break;
            case R.id.ll_nav_cap:
                showOperateNav(false);
                ctlOper.setCurrentTab(1);
                mCustomHelper.changeEditType(false);
                break;
            case R.id.ll_nav_key:
                showOperateNav(false);
                ctlOper.setCurrentTab(2);
                mCustomHelper.changeEditType(true);
                break;
        }
    }

    /**
     * Exactly one of the nav row and the operate frame is visible. Showing the nav also switches
     * to the empty tab 3, so the hidden frame holds no operate fragment.
     */
    public void showOperateNav(boolean isShow) {
        llOperateNav.setVisibility(isShow ? View.VISIBLE : View.GONE);
        flOperate.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            ctlOper.setCurrentTab(3);
        }
    }

    public void setModelName(String name) {
        // The name is appended after a fixed label with no separator.
        tvModelName.setText("型号" + name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for CHOOSE_PHOTO starts cropping.
        if (requestCode == CustomUtil.CHOOSE_PHOTO && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            startCrop(uri);
        }
    }

    /**
     * Creates the texture directory if needed, then opens the editor with the file path resolved
     * from the picked URI; edited results are handled in onImgEditDone.
     */
    protected void startCrop(Uri uri) {
        File dir = CustomUtil.TEXTURE_IMG_DIR;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ImageEditorActivity.launch(this, FileUtils.getPath(this, uri));
    }

    @Subscribe
    public void onImgEditDone(ImgEditDoneEvent event) {
        if (event.success) {
            TextureUtil.setCropBitmapTexture(mCustomHelper, CustomUtil.selectedComp);
        }
    }
}
