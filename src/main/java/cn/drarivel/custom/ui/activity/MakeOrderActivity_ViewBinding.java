/*
 * Connects the order form activity's view fields to views looked up by id in a source view, and
 * clears those fields again in unbind. The one-argument constructor passes the activity window's
 * decor view as the source, so the whole window is searched. The two-argument constructor does one
 * Utils.findRequiredViewAsType lookup per field; that call throws if the id is absent or the view
 * is not of the requested class. unbind nulls the stored target before anything else, so it works
 * once and a second call throws IllegalStateException.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;
import cn.drarivel.custom.view.CustomScrollView;

public class MakeOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set by the constructor and set to null by
     * unbind, which is how a repeated unbind is detected.
     */
    private MakeOrderActivity target;

    @UiThread
    public MakeOrderActivity_ViewBinding(MakeOrderActivity target) {
        // The decor view is the root of the activity's window. The activity's layout must already
        // be in that window, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakeOrderActivity_ViewBinding(MakeOrderActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error thrown when a view is missing or of
        // another class. If any lookup throws, the fields after it stay unset.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        target.tvNameError = Utils.findRequiredViewAsType(source, R.id.tv_name_error, "field 'tvNameError'", TextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
        target.tvAddressError = Utils.findRequiredViewAsType(source, R.id.tv_address_error, "field 'tvAddressError'", TextView.class);
        target.ivBoardCover = Utils.findRequiredViewAsType(source, R.id.iv_board_cover, "field 'ivBoardCover'", ImageView.class);
        target.tvBoardName = Utils.findRequiredViewAsType(source, R.id.tv_board_name, "field 'tvBoardName'", TextView.class);
        // Both lists are bound only as RecyclerView here; their layout managers and adapters are
        // set elsewhere.
        target.rvBoards = Utils.findRequiredViewAsType(source, R.id.rv_boards, "field 'rvBoards'", RecyclerView.class);
        target.rvSwitchs = Utils.findRequiredViewAsType(source, R.id.rv_switchs, "field 'rvSwitchs'", RecyclerView.class);
        target.tvDesignCode = Utils.findRequiredViewAsType(source, R.id.tv_design_code, "field 'tvDesignCode'", TextView.class);
        target.tvDesignPrice = Utils.findRequiredViewAsType(source, R.id.tv_design_price, "field 'tvDesignPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);
        target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.edtRmark = Utils.findRequiredViewAsType(source, R.id.edt_rmark, "field 'edtRmark'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cbPrivacy'", CheckBox.class);
        target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
        target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
        target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
        target.rlAddressShow = Utils.findRequiredViewAsType(source, R.id.rl_address_show, "field 'rlAddressShow'", RelativeLayout.class);
        target.llAddressEdit = Utils.findRequiredViewAsType(source, R.id.ll_address_edit, "field 'llAddressEdit'", LinearLayout.class);
        // The class check uses the app's own CustomScrollView, so the layout must declare that
        // exact view type for the id sv.
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", CustomScrollView.class);
        target.arrowNoBoard = Utils.findRequiredViewAsType(source, R.id.arrow_no_board, "field 'arrowNoBoard'", ImageView.class);
        target.rlNOBoard = Utils.findRequiredViewAsType(source, R.id.rl_no_board, "field 'rlNOBoard'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets unbind mark this binding as cleared before the views
        // are released.
        MakeOrderActivity target = this.target;
        // Guards against a second unbind, since target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. Code reading these fields after
        // unbind gets null. A new binding must be added in both places.
        target.edtName = null;
        target.tvNameError = null;
        target.edtPhone = null;
        target.tvPhoneError = null;
        target.edtAddress = null;
        target.tvAddressError = null;
        target.ivBoardCover = null;
        target.tvBoardName = null;
        target.rvBoards = null;
        target.rvSwitchs = null;
        target.tvDesignCode = null;
        target.tvDesignPrice = null;
        target.tvPrice = null;
        target.tvFreightPrice = null;
        target.tvGiftPrice = null;
        target.tvTotalPrice = null;
        target.edtRmark = null;
        target.tvPhone = null;
        target.cbPrivacy = null;
        target.tvSubmitPrice = null;
        target.btnSubmit = null;
        target.tvName2 = null;
        target.tvPhone2 = null;
        target.tvAddress2 = null;
        target.rlAddressShow = null;
        target.llAddressEdit = null;
        target.sv = null;
        target.arrowNoBoard = null;
        target.rlNOBoard = null;
    }
}
