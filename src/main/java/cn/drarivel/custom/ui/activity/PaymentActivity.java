/*
 * Shows the amount and order number for one order, counts down the time left to pay, and starts an
 * Alipay payment through the server. initView reads the order id and the from_order flag, and
 * initData fetches the pay info, then fills the text and starts the countdown. Tapping the pay row
 * asks the server for a pay URL, which AliPayUtils opens. Any PayResultEvent marks the order as
 * paid and goes back. Back either just finishes or, after payment, reopens the order detail page.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.CreatePaymentBean;
import cn.drarivel.custom.model.bean.PayInfoBean;
import cn.drarivel.custom.model.data.CreatePaymentData;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.AliPayUtils;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.view.LoadDialog;

import com.badoo.mobile.util.WeakHandler;

import org.greenrobot.eventbus.Subscribe;

public class PaymentActivity extends BaseRxActivity implements View.OnClickListener {
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private int orderId;
    private PayInfoBean.DataBean payData;
    private WeakHandler weakHandler = new WeakHandler();
    private boolean fromOrder;

    /**
     * Set by afterPay; it makes back reopen OrderDetailActivity when the page was not opened from
     * an order.
     */
    private boolean isPayed;

    /**
     * Leaves from_order out, so fromOrder reads as false.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_number", id);
        context.startActivity(intent);
    }

    public static void launch(Context context, int id, boolean fromOrder) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_number", id);
        intent.putExtra("from_order", fromOrder);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        orderId = getIntent().getIntExtra("order_number", orderId);
        fromOrder = getIntent().getBooleanExtra("from_order", false);
    }

    /**
     * Runs for any payment result, success or failure, and both records it and leaves the page.
     */
    @Subscribe
    public void afterPay(PayResultEvent event) {
        isPayed = true;
        onBackPressed();
    }

    @Override
    protected void initData() {

        // On success payData is stored before fillData and setOrderTime run, because both read it.
        requestData(RetrofitHelper.getApi().getPayInfo(Constant.mToken, orderId), new CustomObserver<PayInfoBean>() {
            @Override
            protected void onSuccess(PayInfoBean response) {
                payData = response.getData();
                fillData();
                setOrderTime();
            }
        });
    }

    private void fillData() {
        tvOrderNumber.setText("订单编号：" + payData.getID());
        tvMoney.setText("¥" + CommonUtils.subStrDecimal2(payData.getPrice() + ""));
    }

    /**
     * Same loop as in OrderDetailActivity: it reposts every second while CommonUtils.calculateTime
     * returns text, and an empty result shows 00:00:00 and stops.
     */
    private void setOrderTime() {
        String time = CommonUtils.calculateTime(payData.getCreatedAt());
        if (!TextUtils.isEmpty(time) && tvTime != null) {
            tvTime.setText(time);
            weakHandler.postDelayed(() -> setOrderTime(), 1000);
        } else {
            if (tvTime != null) {
                tvTime.setText("00:00:00");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_alipay:
                createPay();
                break;
            default:
        }
    }


    /**
     * When the page was not opened from an order, a completed payment opens the detail page with
     * fromOrder false before finishing, so back from that page leads to the order list.
     */
    @Override
    public void onBackPressed() {
        if (fromOrder) {
            finish();
        } else {
            if(isPayed){
                OrderDetailActivity.launch(this, orderId);
            }
            finish();
        }

    }

    private void createPay() {
        LoadDialog.show(this);
        // This local shadows the payData field, which stays untouched.
        CreatePaymentData payData = new CreatePaymentData();
        payData.OrderID = orderId;
        payData.Payway = "alipay";
        // The return URL ends with the order id.
        payData.ReturnURL = "https://shop.example/view/payment/" + orderId;
        requestData(RetrofitHelper.getApi().createPayment(Constant.mToken, payData), new CustomObserver<CreatePaymentBean>() {
            @Override
            protected void onSuccess(CreatePaymentBean response) {
                LoadDialog.dismiss(PaymentActivity.this);
                AliPayUtils aliPayUtils = new AliPayUtils();
                // The pay URL from the server's response is handed to AliPayUtils with this
                // activity as context.
                aliPayUtils.pay(PaymentActivity.this, response.getData().getPayUrl());
            }

            @Override
            protected void onFailure(String message, boolean isNetError) {
                super.onFailure(message, isNetError);
                LoadDialog.dismiss(PaymentActivity.this);
            }
        });
    }
}
