package cn.drarivel.custom.ui.fragment;

import android.app.Activity;

import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.ui.BaseRxFragment;

/**
 * Base for customising fragments; copies the activity, item id and design code from the
 * CustomHelper it is built with.
 */
public abstract class BaseCustomFragment extends BaseRxFragment {
    protected Activity mActivity;
    protected CustomHelper mCustomHelper;
    protected int itemId;
    protected String designCode;

    /**
     * Leaves mCustomHelper and the copied fields unset. CustomActivity lets the system recreate
     * none of its fragments, as they need its helper.
     */
    protected BaseCustomFragment() {
    }

    public BaseCustomFragment(CustomHelper customHelper) {
        super();
        mCustomHelper = customHelper;
        mActivity = customHelper.activity;
        itemId = customHelper.itemId;
        designCode = customHelper.designCode;
        // A static field: the most recently built fragment sets the current item id.
        CustomUtil.currentItemId = itemId;
    }


    protected void operateDone() {
        mCustomHelper.operateDone();
    }

}
