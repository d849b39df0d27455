/*
 * Searches designs by text and also loads up to four recommendations below the results. The query
 * can come from launch's extra, which fills the box and triggers a search in initData, or from the
 * keyboard's search action, where input matching a design code opens CustomActivity directly
 * instead. search calls the API behind a loading dialog and either fills the results grid or shows
 * a no-result panel quoting the query. Both grid adapters are built once and refreshed with
 * setNewData afterwards. A cover view follows keyboard visibility, and any PayResultEvent finishes
 * the screen.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.RecommendBean;
import cn.drarivel.custom.model.bean.SearchDesignBean;
import cn.drarivel.custom.model.data.SearchDesignData;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.utils.KeyboardStateObserver;
import cn.drarivel.custom.view.LoadDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseRxActivity implements View.OnClickListener {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.cover_view)
    View coverView;
    BaseQuickAdapter<SearchDesignBean.DataBean, BaseViewHolder> searchAdapter;
    BaseQuickAdapter<RecommendBean.DataBean, BaseViewHolder> recommendAdapter;
    /**
     * Holds the query passed in by launch. It stays null when the activity starts without the
     * extra, and then initData skips the initial search.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    /**
     * Starts the screen with an initial query under the "content" extra; initView reads the same
     * key.
     */
    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getIntent().hasExtra("content")) {
            content = getIntent().getStringExtra("content");
            edtSearch.setText(content);
        }
        // The results grid's own vertical scrolling is disabled; after each successful search
        // scrollView is reset to the top instead.
        rvSearch.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is off, and setHasFixedSize tells RecyclerView that adapter content
        // changes do not alter its own size.
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.setHasFixedSize(true);
        setListener();
    }

    private void setListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. It returns true even when the trimmed
                // input is empty and nothing happens, while other actions return false and fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = edtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // A design code opens the design directly instead of searching
                        if (CommonUtils.isDesignCode(content)) {
                            CustomActivity.launch(SearchActivity.this, CommonUtils.getIdFromCode(content), content);
                        } else {
                            search(content);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // The cover view is visible only while the soft keyboard is up, as reported by
        // KeyboardStateObserver for this activity.
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        coverView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onKeyboardHide() {
                        coverView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void initData() {
        // Recommendations are requested whether or not there was an initial query.
        if (!TextUtils.isEmpty(content)) {
            search(content);
        }
        getRecommendData();
    }

    private void search(String content) {
        LoadDialog.show(this);
        requestData(RetrofitHelper.getApi().searchDesign(new SearchDesignData(content)), new CustomObserver<SearchDesignBean>() {
            @Override
            protected void onSuccess(SearchDesignBean searchDesignBean) {
                LoadDialog.dismiss(SearchActivity.this);
                // An empty list counts as no result: the grid hides and the panel quotes the
                // query, so the input shoe shows “shoe”.
                if (searchDesignBean.getData().size() > 0) {
                    setSearchAdapter(searchDesignBean.getData());
                    rvSearch.setVisibility(View.VISIBLE);
                    llNoResult.setVisibility(View.GONE);
                } else {
                    rvSearch.setVisibility(View.GONE);
                    llNoResult.setVisibility(View.VISIBLE);
                    tvNoContent.setText("“" + content + "”");
                }
                // The scroll reset runs for both outcomes, so a new result set is viewed from its
                // top.
                scrollView.scrollTo(0, 0);
            }

            @Override
            protected void onFailure(String msg, boolean isNetworkError) {
                super.onFailure(msg, isNetworkError);
                LoadDialog.dismiss(SearchActivity.this);
                // A failed request shows the same no-result panel as an empty result, after the
                // shared failure handling in super runs.
                rvSearch.setVisibility(View.GONE);
                llNoResult.setVisibility(View.VISIBLE);
                tvNoContent.setText("“" + content + "”");
            }
        });
    }

    private void setSearchAdapter(List<SearchDesignBean.DataBean> searchList) {
        // The first results build the adapter and its click listener; later searches only swap
        // data through setNewData, so the listener reads searchAdapter.getData() to follow the
        // current list.
        if (searchAdapter == null) {
            searchAdapter = new BaseQuickAdapter<SearchDesignBean.DataBean, BaseViewHolder>(R.layout.item_hot_design, searchList) {
                @Override
                protected void convert(BaseViewHolder helper, SearchDesignBean.DataBean item) {
                    ImageManager.display(helper.getView(R.id.iv_board), item.getImage());
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setText(R.id.tv_price, "¥" + CommonUtils.subStrDecimal2(item.getDefaultPrice() + ""));
                }
            };
            searchAdapter.setOnItemClickListener((adapter, view, position) -> DesignDetailActivity.launch(SearchActivity.this, searchAdapter.getData().get(position).getCode()));
            rvSearch.setAdapter(searchAdapter);
        } else {
            searchAdapter.setNewData(searchList);
        }
    }

    private void getRecommendData() {
        requestData(RetrofitHelper.getApi().getRecommend(), new CustomObserver<RecommendBean>() {
            @Override
            protected void onSuccess(RecommendBean recommendBean) {
                setRecommendAdapter(recommendBean.getData());
            }
        });
    }

    private void setRecommendAdapter(List<RecommendBean.DataBean> recommendList) {
        if (recommendAdapter == null) {
            recommendAdapter = new BaseQuickAdapter<RecommendBean.DataBean, BaseViewHolder>(R.layout.item_hot_design, recommendList) {
                // Show at most four recommendations
                @Override
                public int getItemCount() {
                    // With 7 items the count is 4, and with 3 it stays 3, so rows past the fourth
                    // are never bound.
                    return super.getItemCount() <= 4 ? super.getItemCount() : 4;
                }

                @Override
                protected void convert(BaseViewHolder helper, RecommendBean.DataBean item) {
                    ImageManager.display(helper.getView(R.id.iv_board), item.getImage());
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setText(R.id.tv_price, "¥" + CommonUtils.subStrDecimal2(item.getDefaultPrice() + ""));
                }
            };
            recommendAdapter.setOnItemClickListener((adapter, view, position) -> DesignDetailActivity.launch(SearchActivity.this, recommendList.get(position).getCode()));
            rvRecommend.setAdapter(recommendAdapter);
        } else {
            // Later responses replace the data on the existing adapter rather than building a new
            // one.
            recommendAdapter.setNewData(recommendList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Subscribe
    public void afterPay(PayResultEvent event) {
        finish();
    }
}
