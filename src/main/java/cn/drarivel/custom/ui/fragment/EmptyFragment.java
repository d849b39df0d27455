/*
 * Fragment that inflates the item_operate_key_area layout and hides its iv_area image as soon as
 * the view is set up, leaving the page empty.
 */
package cn.drarivel.custom.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.ui.BaseRxFragment;

public class EmptyFragment extends BaseRxFragment {

    @BindView(R.id.iv_area)
    ImageView ivArea;

    @Override
    protected int getLayoutId() {
        return R.layout.item_operate_key_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivArea.setVisibility(View.GONE);
    }
}
