/*
 * Shows one order fetched from the server by its id: a status banner, shipping details, the
 * address, the design, a price breakdown, a remark and a time line of state changes. initView
 * reads the id and the from_order flag from the launch intent. Both initData and a successful
 * PayResultEvent call getDetailData, whose success callback stores the response in orderData
 * before setOrderStatus and setOrderDetail read from it. For a state-0 order, a one-second
 * countdown keeps refreshing tvTime through weakHandler until the remaining time comes back empty
 * or the view is unbound. The pay button hands the id and the flag to PaymentActivity, and back
 * navigation depends on the flag.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.OrderDetailBean;
import cn.drarivel.custom.model.data.OrderDetailData;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.view.LoadDialog;

import com.badoo.mobile.util.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseRxActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.civ_order_status)
    CircleImageView civStatus;
    @BindView(R.id.tv_order_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_trans_name)
    TextView tvTransName;
    @BindView(R.id.tv_trans_num)
    TextView tvTransNum;
    @BindView(R.id.ll_trans)
    LinearLayout llTrans;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_board_cover)
    ImageView ivBoardCover;
    @BindView(R.id.tv_board_name)
    TextView tvBoardName;
    @BindView(R.id.tv_design_code)
    TextView tvDesignCode;
    @BindView(R.id.tv_design_price)
    TextView tvDesignPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_freight_price)
    TextView tvFreightPrice;
    @BindView(R.id.tv_gift_price)
    TextView tvGiftPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.rv_time_line)
    RecyclerView rvTimeLine;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.divider_bottom)
    View dividerBottom;
    @BindView(R.id.divider_bottom2)
    View dividerBottom2;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.tv_order_number)
    TextView tvOrderNum;

    /**
     * Latest order payload; it is null until the first detail request succeeds, and every render
     * method below dereferences it.
     */
    private OrderDetailBean.DataBean orderData;
    /**
     * Runs the delayed reposts of the countdown in setOrderTime.
     */
    WeakHandler weakHandler = new WeakHandler();
    private BaseQuickAdapter<OrderDetailBean.DataBean.TimelinesBean, BaseViewHolder> timeLineAdapter;
    /**
     * Order id from the launch intent; it is sent in the detail request, shown as the order number
     * and passed on to PaymentActivity.
     */
    int orderId;

    /**
     * True when the page was opened with from_order set; then back only finishes, otherwise back
     * also opens MyOrderActivity.
     */
    private boolean fromOrder;

    /**
     * Same as the three-argument launch with fromOrder false, so back from the page opens the
     * order list.
     */
    public static void launch(Context context, int orderId) {
        launch(context, orderId,false);
    }
    public static void launch(Context context, int orderId,boolean fromOrder) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_number", orderId);
        intent.putExtra("from_order",fromOrder);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The default is the field's current value, 0 on a fresh instance, so a missing extra
        // requests order 0.
        orderId = getIntent().getIntExtra("order_number", orderId);
        fromOrder = getIntent().getBooleanExtra("from_order",false);
    }

    /**
     * Any successful payment event reloads the whole page; unsuccessful ones are ignored.
     */
    @Subscribe
    public void paySuccess(PayResultEvent event) {
        if (event.isSuccess) {
            getDetailData();
        }
    }

    @Override
    protected void initData() {
        getDetailData();
    }

    /**
     * Shows the loading dialog and closes it on both success and failure. On success, orderData
     * must be assigned before setOrderStatus runs, because the state-0 and state-2 branches read
     * createdAt and the address from it.
     */
    private void getDetailData() {
        LoadDialog.show(this);
        requestData(RetrofitHelper.getApi().getOrderDetail(Constant.mToken, new OrderDetailData(orderId)), new CustomObserver<OrderDetailBean>() {
            @Override
            protected void onSuccess(OrderDetailBean response) {
                LoadDialog.dismiss(OrderDetailActivity.this);
                orderData = response.getData();
                setOrderStatus(response.getData().getState());
                setOrderDetail();
            }

            @Override
            protected void onFailure(String message, boolean isNetError) {
                super.onFailure(message, isNetError);
                LoadDialog.dismiss(OrderDetailActivity.this);
            }
        });
    }

    /**
     * Fills the static fields from orderData and rebuilds the time line. The design line and the
     * subtotal show customization money plus item money, e.g. 100.0 + 20.5 = 120.5. The total and
     * the amount to pay show the server's price as is, not a sum of the displayed parts.
     */
    private void setOrderDetail() {
        tvName.setText(orderData.getAddr().getName());
        tvPhone.setText(orderData.getAddr().getPhone());
        tvAddress.setText(orderData.getAddr().getAddr());

        ImageManager.display(ivBoardCover, orderData.getDesign().getImage());
        tvBoardName.setText(orderData.getDesign().getName());
        tvDesignCode.setText("设计码： " + orderData.getDesign().getCode());

        double designPrice = orderData.getMoney().getMoneyCustomization() + orderData.getMoney().getMoneyItemCtr();
        double totalPrice = orderData.getPrice();
        // Each amount goes through its double's string form into CommonUtils.subStrDecimal2 before
        // the currency sign is put in front.
        tvDesignPrice.setText("¥" + CommonUtils.subStrDecimal2(designPrice + ""));
        tvPrice.setText("¥" + CommonUtils.subStrDecimal2(designPrice + ""));

        tvFreightPrice.setText("+¥" + CommonUtils.subStrDecimal2(orderData.getMoney().getMoneyTransport() + ""));
        // Freight is shown with a plus sign and the gift amount with a minus sign; both come
        // straight from the money block.
        tvGiftPrice.setText("-¥" + CommonUtils.subStrDecimal2(orderData.getMoney().getMoneyTransportGift() + ""));

        tvTotalPrice.setText("¥" + CommonUtils.subStrDecimal2(totalPrice + ""));
        tvPayPrice.setText("¥" + CommonUtils.subStrDecimal2(totalPrice + ""));
        // Shows the id from the intent, not a value from the response.
        tvOrderNum.setText(orderId + "");

        // The remark row is made visible only for a non-empty remark; otherwise its visibility is
        // left as the layout set it.
        if (!TextUtils.isEmpty(orderData.getRemark())) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(orderData.getRemark());
        }


        setTimeLineAdapter();
    }

    /**
     * Builds a fresh adapter over the response's time line list on each load and replaces the
     * previous one, so a reload after payment shows the new entries.
     */
    private void setTimeLineAdapter() {
        timeLineAdapter = new BaseQuickAdapter<OrderDetailBean.DataBean.TimelinesBean, BaseViewHolder>(R.layout.item_order_time_line, orderData.getTimelines()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.TimelinesBean item) {
                // The label comes from the entry's order state via setTimeLineDesc, and the time
                // from CommonUtils.getFormatTime on createdAt.
                setTimeLineDesc(item.getOrderState(), helper.getView(R.id.tv_desc));
                helper.setText(R.id.tv_time, CommonUtils.getFormatTime(item.getCreatedAt()));
            }
        };
        rvTimeLine.setLayoutManager(new LinearLayoutManager(this));
        rvTimeLine.setAdapter(timeLineAdapter);
    }

    /**
     * Maps an order state from -2 to 3, the same codes setOrderStatus uses, to a time line label;
     * any other state leaves the view's text unchanged.
     */
    private void setTimeLineDesc(int orderState, TextView view) {
        switch (orderState) {
            case -1:
                view.setText("取消订单");
                break;
            case 0:
                view.setText("创建订单");
                break;
            case 1:
                view.setText("支付成功");
                break;
            case 2:
                view.setText("商家发货");
                break;
            case 3:
                view.setText("收货时间");
                break;
            case -2:
                view.setText("订单错误");
                break;
            default:
        }
    }

    /**
     * Sets the banner colour, image and status text for the state, and shows the pay bar only for
     * state 0, which also starts the countdown. Grey is used for -2 and -1, orange for 0, blue for
     * 1 and 2, and red for 3; an unknown state changes nothing.
     */
    private void setOrderStatus(int state) {
        switch (state) {
            case -2:
                ivTop.setBackgroundColor(Color.parseColor("#999999"));
                ivTop.setImageResource(R.drawable.pic_orderdetails_grey);
                tvStatus.setText("订单错误");
                rlPay.setVisibility(View.GONE);
                dividerBottom2.setVisibility(View.GONE);
                break;
            case -1:
                ivTop.setBackgroundColor(Color.parseColor("#999999"));
                ivTop.setImageResource(R.drawable.pic_orderdetails_grey);
                tvStatus.setText("已取消");
                rlPay.setVisibility(View.GONE);
                dividerBottom2.setVisibility(View.GONE);
                break;
            case 0:
                ivTop.setBackgroundColor(Color.parseColor("#EF5E1C"));
                ivTop.setImageResource(R.drawable.pic_orderdetails_orange);
                tvStatus.setText("等待付款");
                rlPay.setVisibility(View.VISIBLE);
                dividerBottom2.setVisibility(View.VISIBLE);
                setOrderTime();
                break;
            case 1:
                ivTop.setBackgroundColor(Color.parseColor("#288CF4"));
                ivTop.setImageResource(R.drawable.pic_orderdetails_blue);
                tvStatus.setText("等待发货");
                rlPay.setVisibility(View.GONE);
                dividerBottom2.setVisibility(View.GONE);
                break;
            case 2:
                ivTop.setBackgroundColor(Color.parseColor("#288CF4"));
                ivTop.setImageResource(R.drawable.pic_orderdetails_blue);
                tvStatus.setText("商家已发货");
                // Tracking info is shown only when a transport code exists, with the carrier name
                // from getTransName. This branch leaves dividerBottom2 as it was.
                if (!TextUtils.isEmpty(orderData.getAddr().getTransportCode())) {
                    llTrans.setVisibility(View.VISIBLE);
                    tvTransName.setText(getTransName(orderData.getAddr().getTransportType()));
                    tvTransNum.setText(orderData.getAddr().getTransportCode());
                } else {
                    llTrans.setVisibility(View.GONE);
                }
                rlPay.setVisibility(View.GONE);
                break;
            case 3:
                ivTop.setBackgroundColor(Color.parseColor("#E6003E"));
                ivTop.setImageResource(R.drawable.pic_orderdetails_red);
                tvStatus.setText("已收货");
                rlPay.setVisibility(View.GONE);
                dividerBottom2.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Asks CommonUtils.calculateTime for the time left from the order's creation and, while the
     * result is non-empty, shows it and reposts itself one second later. An empty result ends the
     * loop and clears the text. tvTime becomes null once the bindings are cleared, which also
     * stops the loop.
     */
    private void setOrderTime() {
        String time = CommonUtils.calculateTime(orderData.getCreatedAt());
        if (!TextUtils.isEmpty(time) && tvTime != null) {
            tvTime.setText("剩 " + time + " 订单关闭");
            weakHandler.postDelayed(() -> setOrderTime(), 1000);
        } else {
            if (tvTime != null) {
                tvTime.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                // Passes fromOrder on so that PaymentActivity's back handling matches this page's.
                PaymentActivity.launch(this, orderId,fromOrder);
                break;
            case R.id.tv_contact_phone:
                CommonUtils.dialPhone(this);
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oreder_detail;
    }

    /**
     * Unless the page was opened from an order context, opens MyOrderActivity first so that
     * finishing lands on the order list.
     */
    @Override
    public void onBackPressed() {
        if(!fromOrder){
            Intent intent = new Intent(this,MyOrderActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Maps carrier codes 1 to 5 to carrier names; any other code gives the unknown label.
     */
    private String getTransName(int type) {
        switch (type) {
            case 1:
                return "顺丰";
            case 2:
                return "韵达";
            case 3:
                return "圆通";
            case 4:
                return "申通";
            case 5:
                return "中通";
            default:
                return "未知";
        }
    }
}
