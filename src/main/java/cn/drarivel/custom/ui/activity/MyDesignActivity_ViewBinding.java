/*
 * Connects the five view fields of the design list screen to views found by id, and nulls them in
 * unbind. The one-argument constructor searches the activity window's decor view. Each lookup
 * throws if its id is missing or the view has another class. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDesignActivity_ViewBinding implements Unbinder {
  private MyDesignActivity target;

  @UiThread
  public MyDesignActivity_ViewBinding(MyDesignActivity target) {
    // The activity's layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDesignActivity_ViewBinding(MyDesignActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvMyDesign = Utils.findRequiredViewAsType(source, R.id.rv_my_design, "field 'rvMyDesign'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnNoDesign = Utils.findRequiredViewAsType(source, R.id.btn_no_design, "field 'btnNoDesign'", Button.class);
    target.llNoDesign = Utils.findRequiredViewAsType(source, R.id.ll_no_design, "field 'llNoDesign'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDesignActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.ivBack = null;
    target.rvMyDesign = null;
    target.refreshLayout = null;
    target.btnNoDesign = null;
    target.llNoDesign = null;
  }
}
