/*
 * Looks up OperateBoardFragment's two RecyclerViews and its done ImageView by id in the given root
 * view, stores them in the fragment's fields, and fails if any is missing or of the wrong type.
 * unbind clears its own reference first, so a repeated call throws IllegalStateException; it then
 * sets all three fields to null.
 */
package cn.drarivel.custom.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

public class OperateBoardFragment_ViewBinding implements Unbinder {

  private OperateBoardFragment target;

  @UiThread
  public OperateBoardFragment_ViewBinding(OperateBoardFragment target, View source) {
    this.target = target;

    target.rcvSwitchs = Utils.findRequiredViewAsType(source, R.id.rcv_switchs, "field 'rcvSwitchs'", RecyclerView.class);
    target.rcvGroups = Utils.findRequiredViewAsType(source, R.id.rcv_groups, "field 'rcvGroups'", RecyclerView.class);
    target.ivBoardDone = Utils.findRequiredViewAsType(source, R.id.iv_board_done, "field 'ivBoardDone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSwitchs = null;
    target.rcvGroups = null;
    target.ivBoardDone = null;
  }
}
