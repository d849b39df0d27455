/*
 * Butter Knife binding that fills SearchActivity's view fields from a layout and later clears
 * them. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one takes any root. Each id is looked up, cast to the field's type and stored
 * directly in the activity's fields. unbind may run once: it drops the activity reference before
 * nulling the fields, so a second call throws.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // Every lookup below is required: an id missing from source, or a view of the wrong type,
    // makes the call throw with the field named in the message.
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llNoResult'", LinearLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    // coverView is bound without a cast, so any View type in the layout fits it.
    target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.tvNoContent = null;
    target.llNoResult = null;
    target.rvSearch = null;
    target.rvRecommend = null;
    target.coverView = null;
    target.scrollView = null;
  }
}
