/*
 * ButterKnife binding for CustomActivity: the constructor looks up four required views in the
 * given root and casts them into the activity's fields, and unbind clears those fields and the
 * target. The one-argument constructor uses the window's decor view as the root.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

import com.flyco.tablayout.CommonTabLayout;

public class CustomActivity_ViewBinding implements Unbinder {
  private CustomActivity target;

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing or the view has another type, so layout
    // changes must keep these four IDs and types.
    target.ctlOper = Utils.findRequiredViewAsType(source, R.id.ctl_operate, "field 'ctlOper'", CommonTabLayout.class);
    target.llOperateNav = Utils.findRequiredViewAsType(source, R.id.ll_operate_nav, "field 'llOperateNav'", LinearLayout.class);
    target.flOperate = Utils.findRequiredViewAsType(source, R.id.fl_operate, "field 'flOperate'", FrameLayout.class);
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlOper = null;
    target.llOperateNav = null;
    target.flOperate = null;
    target.tvModelName = null;
  }
}
