/*
 * Builds a footer row for the refresh layout in code: a 20 dp spinner beside grey 13 sp text,
 * centred, with 15 dp above and below. setNoMoreData switches between the loading state, with the
 * spinner shown, and the end state, with the spinner gone and the end text. The constructor calls
 * it with false, so a new footer starts in the loading state.
 */
package cn.drarivel.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.drarivel.custom.utils.DisplayUtils;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * List footer showing that more is loading; once told there is no more data it says so instead.
 */
public class CustomRefreshFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progressBar;
    private final TextView textView;

    public CustomRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(15);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = DisplayUtils.dp2px(20);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(DisplayUtils.dp2px(8), 0, 0, 0);
        addView(textView);
        setNoMoreData(false);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        progressBar.setVisibility(noMoreData ? GONE : VISIBLE);
        textView.setText(noMoreData ? "没有更多数据了" : "正在加载更多…");
        // Returns true for either state, reporting that this footer handles the no-more-data state
        // itself.
        return true;
    }
}
