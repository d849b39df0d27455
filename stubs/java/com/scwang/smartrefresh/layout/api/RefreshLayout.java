// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), which no
// registry here serves: the layout as its refresh and load-more listeners are handed it. The app
// calls nothing through this type (it calls its SmartRefreshLayout field), so it declares nothing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
