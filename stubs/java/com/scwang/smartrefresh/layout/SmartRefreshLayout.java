// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
// serves. Only what the app calls: a layout holding one content view, with a footer below it.
// Pulling down at the content's top refreshes; scrolling the content to its end or pulling up
// there loads more (autoRefresh()/autoLoadMore() do the same from code). Each fires its listener
// once until finishRefresh()/finishLoadMore(); no-more-data stops load-more and shows the footer's
// state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View content;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean footerFollowWhenLoadFinished;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            // At the end of content that was scrolled (a longer list's last rows are in view).
            if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                autoLoadMore();
            }
        });
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /** With this on, the footer stays shown below the content once there is no more data. */
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        footerFollowWhenLoadFinished = enabled;
        showFooter();
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = refreshFooter;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(noMoreData);
        showFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh, as a pull down does; false when refresh is off or already running. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more, as reaching the end does; false when running or there is no more data. */
    public boolean autoLoadMore() {
        if (noMoreData || loading || loadMoreListener == null) {
            return false;
        }
        loading = true;
        showFooter();
        loadMoreListener.onLoadMore(this);
        return true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
        showFooter();
    }

    public void setNoMoreData(boolean noMoreData) {
        // As the library does, no more data also ends a load-more that is still running.
        loading = loading && !noMoreData;
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        showFooter();
    }

    private void showFooter() {
        if (footer != null) {
            boolean shown = loading || (noMoreData && footerFollowWhenLoadFinished);
            footer.getView().setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && content != null) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && !content.canScrollVertically(-1)) {
                autoRefresh();
            } else if (dy < -slop && !content.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int footerHeight = 0;
        View footerView = footer == null ? null : footer.getView();
        if (footerView != null && footerView.getVisibility() != GONE) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
            footerHeight = footerView.getMeasuredHeight();
        }
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int contentSpec = mode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - footerHeight), mode);
        measureChild(content, widthMeasureSpec, contentSpec);
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(content.getMeasuredHeight() + footerHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, content.getMeasuredHeight());
        View footerView = footer == null ? null : footer.getView();
        if (footerView != null && footerView.getVisibility() != GONE) {
            footerView.layout(0, content.getMeasuredHeight(), width,
                    content.getMeasuredHeight() + footerView.getMeasuredHeight());
        }
    }
}
