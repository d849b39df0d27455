/*
 * Connects HotDesignFragment's rvHot field to the R.id.rv_hot view and clears it again on
 * teardown. unbind drops the fragment reference first, so a second call throws, and it then sets
 * rvHot to null so the fragment holds no view afterwards.
 */
package cn.drarivel.custom.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

public class HotDesignFragment_ViewBinding implements Unbinder {

  private HotDesignFragment target;

  @UiThread
  public HotDesignFragment_ViewBinding(HotDesignFragment target, View source) {
    this.target = target;

    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDesignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHot = null;
  }
}
