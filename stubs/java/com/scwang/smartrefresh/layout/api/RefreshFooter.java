// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout): a footer
// view shown below the content, told whether more data can be loaded.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Returns whether the footer shows the given state. */
    boolean setNoMoreData(boolean noMoreData);
}
