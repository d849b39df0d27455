// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), which no
// registry here serves: the layout as its refresh and load-more listeners are handed it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void setNoMoreData(boolean noMoreData);
}
