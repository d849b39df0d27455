/*
 * Builds a screen with a banner, up to three zone rows, up to six recommended designs and two
 * switchable tabs ("最热" / "最新") of design lists held in fragments, all inside one scroll view.
 * initData starts three requests at once under a loading dialog, and every success and failure
 * callback calls requestDone, which counts requestCount down and closes the dialog after all three
 * have answered. Paging of the tab lists runs over EventBus: load-more posts a LoadMoreHotEvent
 * for the current tab, and a HotLoadedEvent ends the load and may set a per-tab "all loaded" flag.
 * That flag decides which footer the shared refresh layout shows.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.event.HotLoadedEvent;
import cn.drarivel.custom.event.LoadMoreHotEvent;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.TitleTabEntity;
import cn.drarivel.custom.model.bean.HotHeaderBean;
import cn.drarivel.custom.model.bean.RecommendBean;
import cn.drarivel.custom.model.bean.ZoneSpanBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.ui.fragment.HotDesignFragment;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.DisplayUtils;
import cn.drarivel.custom.utils.GlideImgLoader;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.utils.KeyboardStateObserver;
import cn.drarivel.custom.utils.MyLog;
import cn.drarivel.custom.view.CustomRefreshFooter;
import cn.drarivel.custom.view.CustomScrollView;
import cn.drarivel.custom.view.LoadDialog;
import cn.drarivel.custom.view.NoMoreDataView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  热门设计页面
 */
public class HotDesignActivity extends BaseRxActivity implements View.OnClickListener{

    /**
     * These view fields are filled from the layout by HotDesignActivity_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R.id.banner_hot)
    Banner bannerHot;
    @BindView(R.id.rv_zone)
    RecyclerView rvZone;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.sv_hot)
    CustomScrollView svHot;
    @BindView(R.id.ctl_hot)
    CommonTabLayout ctlHot;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.cover_view)
    View coverView;

    //Banner数据
    List<HotHeaderBean.DataBean> bannerList = new ArrayList<>();
    //专区列表数据
    List<List<ZoneSpanBean.DataBean.DesignsBean>> zoneDesigns = new ArrayList<>();
    /**
     * Parallel to zoneDesigns: entry i of zoneDesigns holds the designs of zone i, and the zone
     * adapter depends on this pairing.
     */
    private List<ZoneSpanBean.DataBean.ZonesBean> zones = new ArrayList<>();
    //推荐设计列表
    private List<RecommendBean.DataBean> recommendList = new ArrayList<>();

    /**
     * One count per request started in initData. With three requests the count goes 3 → 2 → 1 → 0,
     * and the dialog closes at 0, so this must match the number of requests.
     */
    private int requestCount = 3;   //请求计数器

    /* 热门 / 最新 Fragment切换 */
    private ArrayList<Fragment> hotFragments = new ArrayList<>();
    /**
     * Titles and fragments pair by index. Index 0 is the hot tab and index 1 is the new tab, which
     * is why getCurrentTab() == 0 means hot elsewhere.
     */
    private ArrayList<CustomTabEntity> hotTabEntities = new ArrayList<>();

    /**
     * Set to true once that tab reports everything loaded and never reset here, so the tab keeps
     * the no-more-data footer afterwards.
     */
    private boolean isHotLoadAll;
    private boolean isNewLoadAll;

    /**
     * Runs the delayed footer swap in loadFinish.
     */
    private WeakHandler weakHandler = new WeakHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_design;
    }

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Insertion order fixes the tab indexes, so it must stay the same as the order of the
        // fragments below.
        hotTabEntities.add(new TitleTabEntity("最热"));
        hotTabEntities.add(new TitleTabEntity("最新"));

        hotFragments.add(new HotDesignFragment("hot", this));
        hotFragments.add(new HotDesignFragment("new", this));

        // The selected fragment is shown in the fl_hot container.
        ctlHot.setTabData(hotTabEntities, this, R.id.fl_hot, hotFragments);
        // Pull-to-refresh is off and only load-more is used. The footer must follow the content
        // after loading finishes so the no-more-data view sits under the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        // Vertical scrolling is turned off so the outer CustomScrollView does all the scrolling.
        // The zone and recommend lists scroll with the page.
        rvZone.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        rvRecommend.setLayoutManager(new GridLayoutManager(this,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        setListener();
        setChangeListener();

    }

    private void setChangeListener() {

        svHot.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The back-to-top button appears only after the page has scrolled more than one
                // screen height.
                ivTop.setVisibility(y > DisplayUtils.getScreenHeight() ? View.VISIBLE : View.GONE);
                MyLog.e("scroll :  " + y);
            }
        });

        ctlHot.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both tabs share one refresh layout, so each switch restores that tab's footer
                // and no-more-data state from its flag.
                if (position == 0) {    //热门
                    if(isHotLoadAll){
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.setRefreshFooter(new NoMoreDataView(HotDesignActivity.this));
                    } else {
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.setRefreshFooter(new CustomRefreshFooter(HotDesignActivity.this));
                    }
                } else {
                    if(isNewLoadAll){
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.setRefreshFooter(new NoMoreDataView(HotDesignActivity.this));
                    } else {        //最新
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.setRefreshFooter(new CustomRefreshFooter(HotDesignActivity.this));
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Routes load-more to the fragment of the visible tab by type string. Because of the tab
        // order, tab 0 is "hot" and any other tab is "new".
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if(ctlHot.getCurrentTab() == 0) {   //热门
                EventBus.getDefault().post(new LoadMoreHotEvent("hot"));    //通知HotDesignFragment加载
            } else {
                EventBus.getDefault().post(new LoadMoreHotEvent("new"));    //通知HotDesignFragment加载
            }
        });

    }

    private void setListener(){

        //监听搜索框回车键
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = edtSearch.getText().toString().trim();
                    if(!TextUtils.isEmpty(keyword)) {
                        // A keyword that is a design code opens the design directly, with the id
                        // taken from the code. Any other keyword opens a search.
                        if(CommonUtils.isDesignCode(keyword)) {   //为设计序列号
                            CustomActivity.launch(HotDesignActivity.this, CommonUtils.getIdFromCode(keyword), keyword);
                        } else {
                            SearchActivity.launch(HotDesignActivity.this, keyword);
                        }
                        // The box is cleared only after a launch. An empty keyword leaves it as it
                        // is but still consumes the action.
                        edtSearch.setText("");
                    }

                    return true;
                }
                return false;
            }
        });

        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                // The cover view is shown while the soft keyboard is up and hidden again when it
                // closes.
                coverView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHide() {
                coverView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Ends the running load-more whatever the event's tab is. An event with isLoadAll also marks
     * its own tab as fully loaded.
     */
    @Subscribe
    public void loadFinish(HotLoadedEvent event){
        refreshLayout.finishLoadMore();
        if(event.isLoadAll) {
            if(event.type.equals("hot")) {
                isHotLoadAll = true;
            } else {
                isNewLoadAll = true;
            }
            // The no-more-data footer replaces the normal one after a 1500 ms delay, if that tab is
            // still the one shown.
            weakHandler.postDelayed(() -> {
                // The footer is swapped only when the event's tab is still selected. A "hot" event
                // with tab 0 gives true == true, and a "new" event with tab 1 gives false ==
                // false. After a switch the tab-select listener applies the flag instead.
                if (event.type.equals("hot") == (ctlHot.getCurrentTab() == 0)) {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.setRefreshFooter(new NoMoreDataView(this));
                }
            },1500);
        }
    }

    @Override
    protected void initData() {

        // The dialog opens before the three requests, and requestDone closes it.
        LoadDialog.show(this);
        getBannerData();
        getZoneData();
        getRecommendData();

    }

    //获取banner数据
    private void getBannerData(){

        requestData(RetrofitHelper.getApi().getHotHeads(), new CustomObserver<HotHeaderBean>() {
            @Override
            protected void onSuccess(HotHeaderBean bean) {
                // The whole list is replaced. Banner clicks look up beans in this same list by
                // position.
                bannerList = bean.getData();
                setBannerView();
                // Counted after the banner is built, so the dialog stays open until the view has
                // been set up.
                requestDone();
            }

            @Override
            protected void onFailure(String msg, boolean isNetWorkError) {
                super.onFailure(msg, isNetWorkError);
                requestDone();
            }
        });

    }

    //获取专区数据
    private void getZoneData(){

        requestData(RetrofitHelper.getApi().getZoneSpanData(), new CustomObserver<ZoneSpanBean>() {
            @Override
            protected void onSuccess(ZoneSpanBean bean) {

                ZoneSpanBean.DataBean dataBean = bean.getData();
                // Both parallel lists are replaced together from one response, which keeps their
                // indexes aligned.
                zones = dataBean.getZones();
                zoneDesigns = dataBean.getDesigns();

                setZoneAdapter();
                requestDone();
            }

            @Override
            protected void onFailure(String msg, boolean isNetWorkError) {
                super.onFailure(msg, isNetWorkError);
                // A failure also counts down, so a failed request still lets the dialog close.
                requestDone();
            }
        });

    }

    //获取推荐设计数据
    private void getRecommendData(){

        requestData(RetrofitHelper.getApi().getRecommend(), new CustomObserver<RecommendBean>() {
            @Override
            protected void onSuccess(RecommendBean bean) {

                recommendList = bean.getData();
                setRecommendAdapter();
                requestDone();
            }

            @Override
            protected void onFailure(String msg, boolean isNetWorkError) {
                super.onFailure(msg, isNetWorkError);
                // Like the other requests, this failure still counts down so the dialog can close.
                requestDone();
            }
        });

    }

    private void setBannerView(){
        List<String> images = new ArrayList<>();
        // Images are added in bannerList order, so the click position maps to the same bean.
        for(int i = 0 ; i < bannerList.size() ; i ++){
            images.add(bannerList.get(i).getImage());
        }
        bannerHot.setImages(images)
                .setImageLoader(new GlideImgLoader())
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setOnBannerListener(position -> {
                    DesignDetailActivity.launch(HotDesignActivity.this,bannerList.get(position).getCode());
                })
                .start();
    }


    //专区Adapter
    private void setZoneAdapter(){
        BaseQuickAdapter<ZoneSpanBean.DataBean.ZonesBean, BaseViewHolder> zoneAdapter = new BaseQuickAdapter<ZoneSpanBean.DataBean.ZonesBean,
                BaseViewHolder>(R.layout.item_hot_zone,zones) {
            @Override
            public int getItemCount() {
                // Shows at most three zones, for example five zones give 3 rows and two zones give
                // 2.
                return super.getItemCount() <= 3 ? super.getItemCount() : 3;
            }

            @Override
            protected void convert(BaseViewHolder helper, ZoneSpanBean.DataBean.ZonesBean item) {
                helper.setText(R.id.tv_name,item.getName());
                ImageManager.displayNoDeal(helper.getView(R.id.iv_icon),item.getIcon());
                ImageManager.displayNoDeal(helper.getView(R.id.iv_icon_big),item.getIconB());

                // The position in zones selects the matching design list. The guard skips the
                // board part when that zone has no design list or an empty one.
                int position = zones.indexOf(item);
                if(zoneDesigns.size() > position && zoneDesigns.get(position).size() > 0) {
                    // Only the first design of the zone is shown on the board.
                    ZoneSpanBean.DataBean.DesignsBean designsBean = zoneDesigns.get(position).get(0);
                    ImageManager.displayNoDeal(helper.getView(R.id.iv_board), designsBean.getImage());
                    helper.setText(R.id.tv_board_name, designsBean.getName());
                    helper.setOnClickListener(R.id.iv_board,view -> {
                        DesignDetailActivity.launch(HotDesignActivity.this,designsBean.getCode());
                    });
                }

                helper.setOnClickListener(R.id.ll_left,view -> {
                    // A tap on the row's left part opens that zone by its ID.
                    ZoneDesignActivity.launch(HotDesignActivity.this,item.getID());
                });

            }
        };
        rvZone.setAdapter(zoneAdapter);
    }

    //推荐Adapter
    private void setRecommendAdapter(){
        BaseQuickAdapter<RecommendBean.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<RecommendBean.DataBean,
                BaseViewHolder>(R.layout.item_hot_design,recommendList) {
            @Override
            public int getItemCount() {
                // Shows at most six recommendations, which is three rows in the two-column grid.
                return super.getItemCount() <= 6 ? super.getItemCount() : 6;
            }

            @Override
            protected void convert(BaseViewHolder helper, RecommendBean.DataBean item) {
                ImageManager.display(helper.getView(R.id.iv_board),item.getImage());
                helper.setText(R.id.tv_name,item.getName());
                // The price is turned into a string, passed through subStrDecimal2 and given a "¥"
                // prefix.
                helper.setText(R.id.tv_price,"¥" + CommonUtils.subStrDecimal2(item.getDefaultPrice() + ""));
            }
        };

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The adapter position indexes recommendList directly. Only the first six entries are
            // shown, so it stays in range.
            DesignDetailActivity.launch(HotDesignActivity.this,recommendList.get(position).getCode());
        });

        rvRecommend.setAdapter(adapter);

    }

    //请求完成
    private void requestDone(){
        requestCount --;
        // The check uses <= 0, so any extra call after the third still leaves the dialog
        // dismissed.
        if(requestCount <= 0) {
            LoadDialog.dismiss(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks are handled by view id. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zone_more:     //专区更多
                // This opens the zone screen without a zone id, unlike a tap on a single row.
                startActivity(new Intent(this, ZoneDesignActivity.class));
                break;
            case R.id.ll_recommend_more:    //推荐设计更多
                startActivity(new Intent(this, RecommendActivity.class));
                break;
            case R.id.iv_top:
                // Jumps the outer scroll view back to the top, and the scroll listener then hides
                // this button.
                svHot.scrollTo(0,0);
                break;

        }

    }

    @Subscribe
    public void afterPay(PayResultEvent event){
        // Closes this screen whenever a payment result event arrives.
        finish();
    }

}
