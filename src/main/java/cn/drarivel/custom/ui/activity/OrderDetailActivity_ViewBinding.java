/*
 * Connects OrderDetailActivity's view fields to the views of its layout and disconnects them
 * again. The constructor looks up each id in a root view and assigns the result to the matching
 * field of the target. unbind sets every one of those fields back to null and drops the target.
 * Between the two calls the activity may use its views; afterwards fields such as tvTime read as
 * null, which setOrderTime checks before touching it.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.Button;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which marks the binding as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * lookups fail.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message of a failed lookup.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.civStatus = Utils.findRequiredViewAsType(source, R.id.civ_order_status, "field 'civStatus'", CircleImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvTransName = Utils.findRequiredViewAsType(source, R.id.tv_trans_name, "field 'tvTransName'", TextView.class);
    target.tvTransNum = Utils.findRequiredViewAsType(source, R.id.tv_trans_num, "field 'tvTransNum'", TextView.class);
    target.llTrans = Utils.findRequiredViewAsType(source, R.id.ll_trans, "field 'llTrans'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivBoardCover = Utils.findRequiredViewAsType(source, R.id.iv_board_cover, "field 'ivBoardCover'", ImageView.class);
    target.tvBoardName = Utils.findRequiredViewAsType(source, R.id.tv_board_name, "field 'tvBoardName'", TextView.class);
    target.tvDesignCode = Utils.findRequiredViewAsType(source, R.id.tv_design_code, "field 'tvDesignCode'", TextView.class);
    target.tvDesignPrice = Utils.findRequiredViewAsType(source, R.id.tv_design_price, "field 'tvDesignPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);
    target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.rvTimeLine = Utils.findRequiredViewAsType(source, R.id.rv_time_line, "field 'rvTimeLine'", RecyclerView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    // The two dividers are plain View fields, so they are looked up without a type check.
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.dividerBottom2 = Utils.findRequiredView(source, R.id.divider_bottom2, "field 'dividerBottom2'");
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNum'", TextView.class);
  }

  /**
   * Must be called at most once; a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail before it touches the activity.
    this.target = null;

    // Nulling the fields releases the views from the activity; code that runs later, such as a
    // pending countdown repost, must check them for null.
    target.ivBack = null;
    target.rlTitle = null;
    target.civStatus = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.llStatus = null;
    target.tvTransName = null;
    target.tvTransNum = null;
    target.llTrans = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivBoardCover = null;
    target.tvBoardName = null;
    target.tvDesignCode = null;
    target.tvDesignPrice = null;
    target.tvPrice = null;
    target.tvFreightPrice = null;
    target.tvGiftPrice = null;
    target.tvTotalPrice = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.rvTimeLine = null;
    target.tvContactPhone = null;
    target.dividerBottom = null;
    target.dividerBottom2 = null;
    target.tvPayPrice = null;
    target.btnPay = null;
    target.rlPay = null;
    target.ivTop = null;
    target.tvOrderNum = null;
  }
}
