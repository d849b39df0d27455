/*
 * Lists recommended designs in a two-column grid, with pull-to-refresh off and a no-more-data
 * footer. initData fetches the recommendations behind a loading dialog, stores the response list
 * and builds the adapter. Item clicks open the design detail by the item's code. afterPay closes
 * the screen whenever a PayResultEvent is delivered through EventBus.
 */
package cn.drarivel.custom.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.RecommendBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.view.LoadDialog;
import cn.drarivel.custom.view.NoMoreDataView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecommendActivity extends BaseRxActivity implements View.OnClickListener {

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private List<RecommendBean.DataBean> recommendList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Two columns. Refresh is disabled since nothing here reloads the list, and the footer
        // follows the content so the no-more-data view sits right after the last row.
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setRefreshFooter(new NoMoreDataView(this));
    }

    @Override
    protected void initData() {
        LoadDialog.show(this);
        requestData(RetrofitHelper.getApi().getRecommend(), new CustomObserver<RecommendBean>() {
            @Override
            protected void onSuccess(RecommendBean recommendBean) {
                // The footer enters its no-more-data state on success and on failure alike, since
                // the list has no paging and no further load follows.
                refreshLayout.setNoMoreData(true);
                LoadDialog.dismiss(RecommendActivity.this);
                // The field is replaced before the adapter is built because the adapter and its
                // click listener both read this same list.
                recommendList = recommendBean.getData();
                setRecommendAdapter();
            }

            @Override
            protected void onFailure(String msg, boolean isNetworkError) {
                super.onFailure(msg, isNetworkError);
                refreshLayout.setNoMoreData(true);
                LoadDialog.dismiss(RecommendActivity.this);
            }
        });
    }

    private void setRecommendAdapter() {
        BaseQuickAdapter<RecommendBean.DataBean, BaseViewHolder> recommendAdapter = new BaseQuickAdapter<RecommendBean.DataBean, BaseViewHolder>(R.layout.item_hot_design, recommendList) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendBean.DataBean item) {
                ImageManager.display(helper.getView(R.id.iv_board), item.getImage());
                helper.setText(R.id.tv_name, item.getName());
                // The price is turned into a string and passed through CommonUtils.subStrDecimal2
                // before the yuan sign is prefixed.
                helper.setText(R.id.tv_price, "¥" + CommonUtils.subStrDecimal2(item.getDefaultPrice() + ""));
            }
        };
        // The position indexes recommendList, the list the adapter displays, so the clicked row
        // and the launched code match.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> DesignDetailActivity.launch(RecommendActivity.this, recommendList.get(position).getCode()));
        rvRecommend.setAdapter(recommendAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Subscribe
    public void afterPay(PayResultEvent event) {
        finish();
    }
}
