/*
 * Lists the user's orders loaded from the server with Constant.mToken, with pull-to-refresh
 * enabled. initData, the refresh listener and afterPay all call getOrderList. On success it
 * replaces orderList, passes it to setOrderAdapter and shows or hides the empty-state layout. Each
 * row shows the order ID, a status label and color chosen by setOrderStatus, and the design's
 * image, name and price. Tapping a row opens OrderDetailActivity.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.MyOrdersBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.view.LoadDialog;
import cn.drarivel.custom.view.NoMoreDataView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyOrderActivity extends BaseRxActivity implements View.OnClickListener {
    @BindView(R.id.rv_my_roder)
    RecyclerView rvMyRoder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    /**
     * Starts empty, so the size check in onFailure works before any load.
     */
    private List<MyOrdersBean.DataBean> orderList = new ArrayList<>();
    private BaseQuickAdapter<MyOrdersBean.DataBean, BaseViewHolder> orderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvMyRoder.setLayoutManager(new LinearLayoutManager(this));
        rvMyRoder.setHasFixedSize(true);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // This footer appears once setNoMoreData(true) marks the list as complete.
        refreshLayout.setRefreshFooter(new NoMoreDataView(this));
        // A pull calls getOrderList. Both of its callbacks call finishRefresh, so the refresh
        // indicator stops whether the request succeeds or fails.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getOrderList();
        });
    }

    @Override
    protected void initData() {
        LoadDialog.show(this);
        getOrderList();
    }

    /**
     * 支付成功获取最新订单列表
     */
    @Subscribe
    public void afterPay(PayResultEvent event) {
        // Only a successful payment reloads the list, behind the loading dialog; a failed payment
        // leaves the list as it is.
        if (event.isSuccess) {
            LoadDialog.show(this);
            getOrderList();
        }
    }

    private void getOrderList() {
        requestData(RetrofitHelper.getApi().getMyOrders(Constant.mToken), new CustomObserver<MyOrdersBean>() {
            @Override
            protected void onSuccess(MyOrdersBean response) {
                LoadDialog.dismiss(MyOrderActivity.this);
                refreshLayout.finishRefresh();
                // The whole list comes in one response with no paging, so the footer is put
                // straight into its no-more-data state.
                refreshLayout.setNoMoreData(true);
                // getData must not return null, because size() is called on it below.
                orderList = response.getData();
                setOrderAdapter();
                llNoOrder.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFailure(String msg, boolean isNetworkError) {
                super.onFailure(msg, isNetworkError);
                LoadDialog.dismiss(MyOrderActivity.this);
                refreshLayout.finishRefresh();
                // On failure, orders already on screen stay; the empty state shows only if none
                // were ever loaded.
                if (orderList.size() == 0)
                    llNoOrder.setVisibility(View.VISIBLE);
            }
        });

    }

    private void setOrderAdapter() {
        if (orderAdapter == null) {
            // Built once, over the list object orderList refers to at that moment.
            orderAdapter = new BaseQuickAdapter<MyOrdersBean.DataBean, BaseViewHolder>(R.layout.item_my_order, orderList) {
                @Override
                protected void convert(BaseViewHolder helper, MyOrdersBean.DataBean item) {
                    // "订单编号：" means "Order number:" and is followed by the order ID.
                    helper.setText(R.id.tv_order_number, "订单编号：" + item.getID());
                    setOrderStatus(helper, item);
                    // item.getDesign() must be non-null, since its image and name are read here
                    // and on the next line.
                    ImageManager.display(helper.getView(R.id.iv_my_order), item.getDesign().getImage());
                    helper.setText(R.id.tv_name, item.getDesign().getName());
                    // The price is turned into a string by joining it with "" and passed through
                    // subStrDecimal2, then shown after a ¥ sign.
                    helper.setText(R.id.tv_price, "¥" + CommonUtils.subStrDecimal2("" + item.getPrice()));
                }
            };
            rvMyRoder.setAdapter(orderAdapter);
            orderAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The position indexes orderList, which matches the adapter's data because the
                // else branch below gives the adapter each new list.
                OrderDetailActivity.launch(this, orderList.get(position).getID(), true);
            });
        } else {
            // setNewData hands the adapter the newly fetched list object, so the adapter and
            // orderList stay the same list.
            orderAdapter.setNewData(orderList);
        }
    }

    private void setOrderStatus(BaseViewHolder helper, MyOrdersBean.DataBean item) {
        TextView tvStatus = helper.getView(R.id.tv_order_status);
        CircleImageView civStatus = helper.getView(R.id.civ_order_status);
        // State codes: 0 awaiting payment, 1 awaiting shipment, 2 shipped by the seller, 3
        // received, -1 cancelled, -2 order error. States 1 and 2 use the same color, and so do -1
        // and -2.
        switch (item.getState()) {
            case 0:
                civStatus.setColorFilter(Color.parseColor("#EF5E1C"));
                tvStatus.setTextColor(Color.parseColor("#EF5E1C"));
                tvStatus.setText("等待付款");
                break;
            case 1://待发货
                civStatus.setColorFilter(Color.parseColor("#288CF4"));
                tvStatus.setTextColor(Color.parseColor("#288CF4"));
                tvStatus.setText("等待发货");
                break;
            case 2://待收货
                civStatus.setColorFilter(Color.parseColor("#288CF4"));
                tvStatus.setTextColor(Color.parseColor("#288CF4"));
                tvStatus.setText("商家已发货");
                break;
            case 3://已完成
                civStatus.setColorFilter(Color.parseColor("#E6003E"));
                tvStatus.setTextColor(Color.parseColor("#E6003E"));
                tvStatus.setText("已收货");
                break;
            case -1://取消
                civStatus.setColorFilter(Color.parseColor("#999999"));
                tvStatus.setTextColor(Color.parseColor("#999999"));
                tvStatus.setText("已取消");
                break;
            case -2:
                civStatus.setColorFilter(Color.parseColor("#999999"));
                tvStatus.setTextColor(Color.parseColor("#999999"));
                tvStatus.setText("订单错误");
                break;
            // Any other state leaves the label text and both colors as they were.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens HotDesignActivity and closes this screen, so pressing back from there does not
            // come back to the empty order list.
            case R.id.btn_no_order:
                startActivity(new Intent(this, HotDesignActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
