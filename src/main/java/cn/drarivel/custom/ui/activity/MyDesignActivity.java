/*
 * Shows the signed-in user's saved designs as a list loaded from the server with Constant.mToken.
 * initView sets up the list and the refresh layout with pull-to-refresh switched off. initData
 * shows a loading dialog and calls getDesignList, whose success callback stores the returned list
 * and calls setDesignAdapter; that builds the adapter on the first call and on later calls just
 * calls notifyDataSetChanged. Tapping a row opens the design detail, the 3D area opens the custom
 * editor, and any PayResultEvent closes the screen.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.MyDesignsBean;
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

public class MyDesignActivity extends BaseRxActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_my_design)
    RecyclerView rvMyDesign;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_no_design)
    Button btnNoDesign;
    @BindView(R.id.ll_no_design)
    LinearLayout llNoDesign;
    /**
     * Starts as an empty list, so the size checks in the callbacks work before the first response
     * arrives.
     */
    private List<MyDesignsBean.DataBean> designList = new ArrayList<>();
    private BaseQuickAdapter<MyDesignsBean.DataBean, BaseViewHolder> designAdapter;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The framework calls this for each view the layout inflater creates, so
        // initAutoSizePortrait runs once per inflated view, before the super call builds it.
        initAutoSizePortrait();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_design;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvMyDesign.setLayoutManager(new LinearLayoutManager(this));
        rvMyDesign.setHasFixedSize(true);
        // Pull-to-refresh is turned off, but the listener below stays registered.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // The footer shown once setNoMoreData(true) is called; follow-when-finished keeps it right
        // under the last item.
        refreshLayout.setRefreshFooter(new NoMoreDataView(this));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getDesignList();
        });
    }

    @Override
    protected void initData() {
        LoadDialog.show(this);
        getDesignList();
    }

    private void getDesignList() {
        // The request and its observer go to the base class's requestData, keyed by the stored
        // token.
        requestData(RetrofitHelper.getApi().getMyDesigns(Constant.mToken), new CustomObserver<MyDesignsBean>() {
            @Override
            protected void onSuccess(MyDesignsBean bean) {
                LoadDialog.dismiss(MyDesignActivity.this);
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(true);
                // The reference is replaced, not filled in place. getData must return a list, not
                // null, because size() is called on it below.
                designList = bean.getData();
                setDesignAdapter();
                // Example: a response with 0 designs shows the empty-state layout; 3 designs hide
                // it.
                llNoDesign.setVisibility(designList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onFailure(String msg, boolean isNetworkError) {
                super.onFailure(msg, isNetworkError);
                LoadDialog.dismiss(MyDesignActivity.this);
                // On failure a list that already holds items stays visible; the empty state
                // appears only when nothing has been loaded.
                if (designList.size() == 0)
                    llNoDesign.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setDesignAdapter() {
        if (designAdapter == null) {
            // The adapter is given the list object that designList refers to at this moment.
            designAdapter = new BaseQuickAdapter<MyDesignsBean.DataBean, BaseViewHolder>(R.layout.item_my_design, designList) {
                @Override
                protected void convert(BaseViewHolder helper, MyDesignsBean.DataBean item) {
                    helper.setText(R.id.tv_design_time, CommonUtils.getFormatTime(item.getCreatedAt()));
                    helper.setText(R.id.tv_order_number, "设计码：" + item.getCode());
                    // pic_designloading is the placeholder while the image loads.
                    ImageManager.display(helper.getView(R.id.iv_board), item.getImage(),R.drawable.pic_designloading);
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setOnClickListener(R.id.ll_3d, v -> {
                        // The 3D area opens CustomActivity with the item's id and design code,
                        // separate from the row click below.
                        CustomActivity.launch(MyDesignActivity.this, item.getItemID(), item.getCode());
                    });
                }
            };
            rvMyDesign.setAdapter(designAdapter);
            designAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The clicked position indexes designList to get the code for
                // DesignDetailActivity.
                DesignDetailActivity.launch(this, designList.get(position).getCode());
            });
        } else {
            designAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the no-design button just close the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_no_design:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The event's fields are not read, so the screen closes after a payment result whether it
     * succeeded or not.
     */
    @Subscribe
    public void afterPay(PayResultEvent event) {
        finish();
    }
}
