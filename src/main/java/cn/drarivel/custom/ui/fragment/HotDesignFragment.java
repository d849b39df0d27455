/*
 * Shows one category of popular designs, picked by the type string, as a two-column grid that the
 * hot-list API fills one page at a time. initData asks for the first page. A later page is asked
 * for only when a LoadMoreHotEvent with the same type arrives and more items remain. Each success
 * clears the designs on page one or appends to them otherwise, redraws the grid, and posts a
 * HotLoadedEvent that says whether the list is complete. A failure steps page back and posts the
 * not-complete event. Tapping a cell opens the design detail screen for that design's code.
 */
package cn.drarivel.custom.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.event.HotLoadedEvent;
import cn.drarivel.custom.event.LoadMoreHotEvent;
import cn.drarivel.custom.model.bean.HotListBean;
import cn.drarivel.custom.ui.BaseRxFragment;
import cn.drarivel.custom.ui.activity.DesignDetailActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotDesignFragment extends BaseRxFragment {
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    /**
     * page is the 1-based number of the last page asked for. pageSize starts at 15, and each
     * success replaces it with the server's value.
     */
    private int page = 1, pageSize = 15;

    /**
     * This stays zero until the first response arrives, so a load-more before then never passes
     * the page * pageSize < totalCount test.
     */
    private int totalCount;
    BaseQuickAdapter<HotListBean.DataBean.DesignsBean, BaseViewHolder> hotAdapter;
    /**
     * The adapter is bound to this same list object, so it is cleared and refilled in place and
     * never replaced.
     */
    List<HotListBean.DataBean.DesignsBean> designs = new ArrayList<>();

    private String type;
    private Context context;

    public HotDesignFragment() {
    }

    public HotDesignFragment(String type, Context context) {
        this.type = type;
        this.context = context;
        // The system hands the arguments back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_design;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both constructors arrive at the same type here, and context is reset to the host
        // activity.
        type = getArguments().getString("type");
        context = getActivity();
        // The grid never scrolls by itself, so paging moves forward only through LoadMoreHotEvent.
        GridLayoutManager manager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvHot.setLayoutManager(manager);
        rvHot.setNestedScrollingEnabled(false);
        rvHot.setHasFixedSize(true);
    }

    @Subscribe
    public void loadMore(LoadMoreHotEvent event) {
        // Several instances can share the bus, and each one reacts only to events carrying its own
        // type.
        if (event.type.equals(type)) {
            //加载更多
            if (page * pageSize < totalCount) {
                page++;
                getHotData();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        getHotData();
    }

    private void getHotData() {
        requestData(RetrofitHelper.getApi().getHotList(type, page), new CustomObserver<HotListBean>() {
            @Override
            protected void onSuccess(HotListBean hotListBean) {
                // A first-page result replaces the list, and each later page is appended to it.
                if (page == 1) {
                    designs.clear();
                }

                designs.addAll(hotListBean.getData().getDesigns());
                pageSize = hotListBean.getData().getPage().getPageSize();
                totalCount = hotListBean.getData().getPage().getTotal();

                setHotAdapter();
                // Using the same test as loadMore means that the complete flag is posted exactly
                // when loadMore would stop asking for more.
                if (page * pageSize >= totalCount) {
                    //没有更多了,加载完成
                    EventBus.getDefault().post(new HotLoadedEvent(true, type));
                } else {
                    //加载完成,还有更多
                    EventBus.getDefault().post(new HotLoadedEvent(false, type));
                }

            }

            @Override
            protected void onFailure(String msg, boolean isNetWorkError) {
                super.onFailure(msg, isNetWorkError);
                // A failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                EventBus.getDefault().post(new HotLoadedEvent(false, type));
            }
        });
    }

    private void setHotAdapter() {
        if (hotAdapter == null) {
            hotAdapter = new BaseQuickAdapter<HotListBean.DataBean.DesignsBean, BaseViewHolder>(R.layout.item_hot_design, designs) {
                @Override
                protected void convert(BaseViewHolder helper, HotListBean.DataBean.DesignsBean item) {
                    ImageManager.display(helper.getView(R.id.iv_board), item.getImage());
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setText(R.id.tv_price, "¥" + CommonUtils.subStrDecimal2(item.getDefaultPrice() + ""));
                }
            };
            // The tapped position indexes designs directly, and designs is also the list the
            // adapter shows.
            hotAdapter.setOnItemClickListener((adapter, view, position) -> DesignDetailActivity.launch(context,designs.get(position).getCode()));
           rvHot.setAdapter(hotAdapter);
        }else {
            hotAdapter.notifyDataSetChanged();
        }
    }
}
