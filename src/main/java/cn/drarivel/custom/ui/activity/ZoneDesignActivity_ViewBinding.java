/*
 * Butter Knife binding that sets ZoneDesignActivity's tab strip and pager fields from the window's
 * decor view or a given root, and nulls them on unbind. Both views are required, so a layout
 * without either id makes the constructor throw. A second unbind call throws because the target is
 * already cleared.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

import com.flyco.tablayout.SlidingTabLayout;

public class ZoneDesignActivity_ViewBinding implements Unbinder {
  private ZoneDesignActivity target;

  @UiThread
  public ZoneDesignActivity_ViewBinding(ZoneDesignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoneDesignActivity_ViewBinding(ZoneDesignActivity target, View source) {
    this.target = target;

    target.stlZone = Utils.findRequiredViewAsType(source, R.id.stl_zone, "field 'stlZone'", SlidingTabLayout.class);
    target.vpZone = Utils.findRequiredViewAsType(source, R.id.vp_zone, "field 'vpZone'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneDesignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlZone = null;
    target.vpZone = null;
  }
}
