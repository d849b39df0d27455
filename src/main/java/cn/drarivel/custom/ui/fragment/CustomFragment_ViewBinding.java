/*
 * Binds two views of a CustomFragment when it is constructed and clears them on unbind. Unbind may
 * run only once.
 */
package cn.drarivel.custom.ui.fragment;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

public class CustomFragment_ViewBinding implements Unbinder {
  private CustomFragment target;

  @UiThread
  public CustomFragment_ViewBinding(CustomFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the string
    // names the field in that error.
    target.mGLView = Utils.findRequiredViewAsType(source, R.id.glsv, "field 'mGLView'", GLSurfaceView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLView = null;
    target.tvCover = null;
  }
}
