/*
 * Lists the entries returned by getZoneList for one parent id, each showing an image, a name and a
 * default price, and opens the design detail for an entry's code when it is tapped. The id travels
 * in the fragment arguments and initView reads it back. initData then fetches the whole list in
 * one request and builds the adapter from it.
 */
package cn.drarivel.custom.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.model.bean.ZoneListBean;
import cn.drarivel.custom.ui.BaseRxFragment;
import cn.drarivel.custom.ui.activity.DesignDetailActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.view.NoMoreDataView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ZoneListFragment extends BaseRxFragment {
    @BindView(R.id.rv_zone)
    RecyclerView rvZone;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Context mContext;
    private int id;
    private BaseQuickAdapter<ZoneListBean.DataBean, BaseViewHolder> zoneAdapter;

    public ZoneListFragment() {
    }

    /**
     * parentId is the id passed to getZoneList; it goes in the arguments, which the system hands
     * back when it recreates the fragment. The context for the layout manager, the footer and
     * launching details is the activity the fragment is attached to.
     */
    public ZoneListFragment(Context context, int parentId) {
        mContext = context;
        id = parentId;
        Bundle args = new Bundle();
        args.putInt("id", parentId);
        setArguments(args);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Values from the constructor are replaced here, so a fragment recreated through the
        // no-argument constructor still gets its id and context.
        mContext = getActivity();
        id = getArguments().getInt("id");
        rvZone.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh is off; the footer only marks the end of the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setRefreshFooter(new NoMoreDataView(mContext));
    }

    @Override
    protected void initData() {
        requestData(RetrofitHelper.getApi().getZoneList(id),
                new CustomObserver<ZoneListBean>() {
                    @Override
                    protected void onSuccess(ZoneListBean response) {
                        // The list arrives in one response with no paging, so loading is marked
                        // finished at once and the end footer shows.
                        refreshLayout.setNoMoreData(true);
                        setZoneAdapter(response.getData());
                    }
                });
    }

    private void setZoneAdapter(List<ZoneListBean.DataBean> data) {
        zoneAdapter = new
                BaseQuickAdapter<ZoneListBean.DataBean, BaseViewHolder>(R.layout.item_zone_list,
                data) {
                    @Override
                    protected void convert(BaseViewHolder helper, ZoneListBean.DataBean item) {
                        ImageManager.display(helper.getView(R.id.iv_board),
                                item.getImage());
                        helper.setText(R.id.tv_name, item.getName());
                        // The price is prefixed with the yuan sign and formatted by
                        // CommonUtils.subStrDecimal2.
                        helper.setText(R.id.tv_price, "\u00A5" + CommonUtils.subStrDecimal2("" + item.getDefaultPrice()));
                    }
                };
        zoneAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes the same list the adapter was built from.
            DesignDetailActivity.launch(mContext, data.get(position).getCode());
        });
        rvZone.setAdapter(zoneAdapter);
    }
}
