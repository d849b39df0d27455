/*
 * Links each view field of OperateKeyFragment to the view with the matching id under a root view,
 * and clears those fields again on unbind. The constructor must run before the fragment's code
 * uses the fields. unbind drops the target reference first, so a second call finds null and throws
 * instead of clearing twice.
 */
package cn.drarivel.custom.ui.fragment;

import android.view.View;
import android.widget.Button;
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

public class OperateKeyFragment_ViewBinding implements Unbinder {
  private OperateKeyFragment target;

  /**
   * Each lookup is required: ButterKnife's Utils throws when the id is missing or the view is not
   * of the given class. The quoted field description names the culprit in the error.
   */
  @UiThread
  public OperateKeyFragment_ViewBinding(OperateKeyFragment target, View source) {
    this.target = target;

    target.btnUploadImg = Utils.findRequiredViewAsType(source, R.id.btn_upload_img, "field 'btnUploadImg'", Button.class);
    target.ivDeleteImg = Utils.findRequiredViewAsType(source, R.id.iv_delete_img, "field 'ivDeleteImg'", ImageView.class);
    target.tvDeleteImg = Utils.findRequiredViewAsType(source, R.id.tv_delete_img, "field 'tvDeleteImg'", TextView.class);
    target.llImgEidt = Utils.findRequiredViewAsType(source, R.id.ll_img_eidt, "field 'llImgEidt'", LinearLayout.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rv_colors, "field 'rvColors'", RecyclerView.class);
    // The divider is fetched as a plain View, so no type check applies to it.
    target.dividerArea = Utils.findRequiredView(source, R.id.divider_area, "field 'dividerArea'");
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    target.llColorEdit = Utils.findRequiredViewAsType(source, R.id.ll_color_edit, "field 'llColorEdit'", LinearLayout.class);
    target.llKeyImg = Utils.findRequiredViewAsType(source, R.id.ll_key_img, "field 'llKeyImg'", LinearLayout.class);
    target.llKeyColor = Utils.findRequiredViewAsType(source, R.id.ll_key_color, "field 'llKeyColor'", LinearLayout.class);
    target.llKeyNav = Utils.findRequiredViewAsType(source, R.id.ll_key_nav, "field 'llKeyNav'", LinearLayout.class);
    target.rlKeyOperate = Utils.findRequiredViewAsType(source, R.id.rl_key_operate, "field 'rlKeyOperate'", RelativeLayout.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", ImageView.class);
    target.ivTriangle1 = Utils.findRequiredViewAsType(source, R.id.iv_triangle1, "field 'ivTriangle1'", ImageView.class);
    target.ivTriangle2 = Utils.findRequiredViewAsType(source, R.id.iv_triangle2, "field 'ivTriangle2'", ImageView.class);
    target.llQuickChoose = Utils.findRequiredViewAsType(source, R.id.ll_quick_choose, "field 'llQuickChoose'", LinearLayout.class);
    target.ivQuickArrow = Utils.findRequiredViewAsType(source, R.id.iv_quick_arrow, "field 'ivQuickArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the code below can still
    // null the fragment's views.
    OperateKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these views throws a NullPointerException, so it
    // must not run after unbind.
    target.btnUploadImg = null;
    target.ivDeleteImg = null;
    target.tvDeleteImg = null;
    target.llImgEidt = null;
    target.rvColors = null;
    target.dividerArea = null;
    target.rvArea = null;
    target.llColorEdit = null;
    target.llKeyImg = null;
    target.llKeyColor = null;
    target.llKeyNav = null;
    target.rlKeyOperate = null;
    target.ivDone = null;
    target.ivTriangle1 = null;
    target.ivTriangle2 = null;
    target.llQuickChoose = null;
    target.ivQuickArrow = null;
  }
}
