/*
 * Binds the six annotated views of the price fragment by id when constructed, and each lookup
 * fails if its view is missing or of another type. unbind clears all six fields so the fragment no
 * longer holds the views.
 */
package cn.drarivel.custom.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

public class OperatePriceFragment_ViewBinding implements Unbinder {
  private OperatePriceFragment target;

  @UiThread
  public OperatePriceFragment_ViewBinding(OperatePriceFragment target, View source) {
    this.target = target;

    target.cbPublic = Utils.findRequiredViewAsType(source, R.id.cb_public, "field 'cbPublic'", CheckBox.class);
    target.tvDesignCode = Utils.findRequiredViewAsType(source, R.id.tv_design_code, "field 'tvDesignCode'", TextView.class);
    target.btnSaveDesign = Utils.findRequiredViewAsType(source, R.id.btn_save_design, "field 'btnSaveDesign'", Button.class);
    target.btnSubmitOrder = Utils.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'btnSubmitOrder'", Button.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTotalPrice'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatePriceFragment target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPublic = null;
    target.tvDesignCode = null;
    target.btnSaveDesign = null;
    target.btnSubmitOrder = null;
    target.tvTotalPrice = null;
    target.ivArrow = null;
  }
}
