/*
 * Binds the zone list's recycler view and refresh layout by id when constructed, and fails if
 * either view is missing or of the wrong type. unbind clears both fields again.
 */
package cn.drarivel.custom.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZoneListFragment_ViewBinding implements Unbinder {
  private ZoneListFragment target;

  @UiThread
  public ZoneListFragment_ViewBinding(ZoneListFragment target, View source) {
    this.target = target;

    target.rvZone = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'rvZone'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneListFragment target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvZone = null;
    target.refreshLayout = null;
  }
}
