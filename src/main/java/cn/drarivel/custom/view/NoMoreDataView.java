package cn.drarivel.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.drarivel.custom.utils.DisplayUtils;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * List footer saying that there is no more data; the refresh layout shows it once the list has
 * loaded all.
 */
public class NoMoreDataView extends TextView implements RefreshFooter {

    public NoMoreDataView(Context context) {
        super(context);
        setText("没有更多数据了");
        setTextColor(Color.parseColor("#999999"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        setPadding(0, DisplayUtils.dp2px(15), 0, DisplayUtils.dp2px(15));
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * This footer only has the no-more-data state.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return noMoreData;
    }
}
