/*
 * Connects DesignDetailActivity's view fields to the views in its layout and releases them again.
 * The one-argument constructor looks up views under the activity window's decor view, while the
 * two-argument form takes any root view. Each lookup goes through Butter Knife's
 * findRequiredViewAsType, which fails when an id is absent or its view has a different type, so
 * layout ids and field types must stay in step with the activity's @BindView declarations.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;

public class DesignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private DesignDetailActivity target;

  @UiThread
  public DesignDetailActivity_ViewBinding(DesignDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignDetailActivity_ViewBinding(DesignDetailActivity target, View source) {
    this.target = target;

    target.ivBoard = Utils.findRequiredViewAsType(source, R.id.iv_board, "field 'ivBoard'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesignCode = Utils.findRequiredViewAsType(source, R.id.tv_design_code, "field 'tvDesignCode'", TextView.class);
    target.ll3d = Utils.findRequiredViewAsType(source, R.id.ll_3d, "field 'll3d'", LinearLayout.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
    target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
    target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    target.llNoMore = Utils.findRequiredViewAsType(source, R.id.ll_no_more, "field 'llNoMore'", LinearLayout.class);
    target.tvNoDetail = Utils.findRequiredViewAsType(source, R.id.tv_no_detail, "field 'tvNoDetail'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignDetailActivity target = this.target;
    // unbind may run only once; a second call throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field drops the activity's references to its views.
    target.ivBoard = null;
    target.tvName = null;
    target.tvDesignCode = null;
    target.ll3d = null;
    target.llImgs = null;
    target.rvImgs = null;
    target.tvSubmitPrice = null;
    target.rlBuy = null;
    target.llNoMore = null;
    target.tvNoDetail = null;
    target.tvBottom = null;
  }
}
