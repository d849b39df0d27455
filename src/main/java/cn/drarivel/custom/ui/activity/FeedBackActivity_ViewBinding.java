/*
 * Binds FeedBackActivity's six view fields to layout views by id and clears them on unbind. The
 * one-argument constructor searches under the window's decor view. Lookups fail if an id is
 * missing or the view type differs from the field, so the layout's rdb view must be a RadioGroupEx
 * and the others must match their field types.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;
import cn.drarivel.custom.view.RadioGroupEx;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.edtFeedBack = Utils.findRequiredViewAsType(source, R.id.edt_feed_back, "field 'edtFeedBack'", EditText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvFontNum = Utils.findRequiredViewAsType(source, R.id.tv_font_num, "field 'tvFontNum'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.edtContact = Utils.findRequiredViewAsType(source, R.id.edt_contact, "field 'edtContact'", EditText.class);
    target.rdb = Utils.findRequiredViewAsType(source, R.id.rdb, "field 'rdb'", RadioGroupEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity no longer references its views once unbound.
    target.edtFeedBack = null;
    target.tvInfo = null;
    target.tvFontNum = null;
    target.btnSubmit = null;
    target.edtContact = null;
    target.rdb = null;
  }
}
