/*
 * Wires the activity's six view fields to the views with matching ids and clears them again on
 * unbind. Each lookup fails at once with an exception naming the field if its view is missing or
 * of a different type.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;
import cn.drarivel.custom.view.sticker.KeyBgView;
import cn.drarivel.custom.view.sticker.StickerView;

public class ImageEditorActivity_ViewBinding implements Unbinder {
  private ImageEditorActivity target;

  @UiThread
  public ImageEditorActivity_ViewBinding(ImageEditorActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageEditorActivity_ViewBinding(ImageEditorActivity target, View source) {
    this.target = target;

    target.tvScaleRatio = Utils.findRequiredViewAsType(source, R.id.tv_scale_ratio, "field 'tvScaleRatio'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.stickView = Utils.findRequiredViewAsType(source, R.id.stick_view, "field 'stickView'", StickerView.class);
    target.tvSizeInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_size_info1, "field 'tvSizeInfo1'", TextView.class);
    target.tvSizeInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_size_info2, "field 'tvSizeInfo2'", TextView.class);
    target.keyBgView = Utils.findRequiredViewAsType(source, R.id.key_bg_view, "field 'keyBgView'", KeyBgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEditorActivity target = this.target;
    // Bindings can be cleared only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScaleRatio = null;
    target.ivBg = null;
    target.stickView = null;
    target.tvSizeInfo1 = null;
    target.tvSizeInfo2 = null;
    target.keyBgView = null;
  }
}
