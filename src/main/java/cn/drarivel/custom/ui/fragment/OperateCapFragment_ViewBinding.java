/*
 * Fills OperateCapFragment's ten view fields from the given root view by looking each one up by id
 * and checking its type, and construction fails if any is absent. unbind may run only once. It
 * takes and clears the stored fragment reference first, throwing IllegalStateException if that
 * reference was already cleared. It then sets every bound field back to null, so the fragment
 * holds no views once its layout is gone.
 */
package cn.drarivel.custom.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

public class OperateCapFragment_ViewBinding implements Unbinder {

  private OperateCapFragment target;

  @UiThread
  public OperateCapFragment_ViewBinding(OperateCapFragment target, View source) {
    this.target = target;

    // Lookups run in the order written. The first view that is missing or of the wrong type stops
    // the rest, and the fields already assigned keep their views.
    target.btnUploadAllKeys = Utils.findRequiredViewAsType(source, R.id.btn_all_keys, "field 'btnUploadAllKeys'", Button.class);
    target.cbCover = Utils.findRequiredViewAsType(source, R.id.cb_cover, "field 'cbCover'", CheckBox.class);
    target.btnUploadImg = Utils.findRequiredViewAsType(source, R.id.btn_upload_img, "field 'btnUploadImg'", Button.class);
    target.ivDeleteImg = Utils.findRequiredViewAsType(source, R.id.iv_delete_img, "field 'ivDeleteImg'", ImageView.class);
    target.tvDeleteImg = Utils.findRequiredViewAsType(source, R.id.tv_delete_img, "field 'tvDeleteImg'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.llCapNav = Utils.findRequiredViewAsType(source, R.id.ll_cap_nav, "field 'llCapNav'", LinearLayout.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", ImageView.class);
    target.llNoCap = Utils.findRequiredViewAsType(source, R.id.ll_no_cap, "field 'llNoCap'", LinearLayout.class);
    target.llHasCap = Utils.findRequiredViewAsType(source, R.id.ll_has_cap, "field 'llHasCap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateCapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUploadAllKeys = null;
    target.cbCover = null;
    target.btnUploadImg = null;
    target.ivDeleteImg = null;
    target.tvDeleteImg = null;
    target.tvGroup = null;
    target.llCapNav = null;
    target.ivDone = null;
    target.llNoCap = null;
    target.llHasCap = null;
  }
}
