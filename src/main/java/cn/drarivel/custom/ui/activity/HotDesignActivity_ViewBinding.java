/*
 * Links HotDesignActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * in the given root, and findRequiredViewAsType fails when a view is missing or has the wrong
 * type, naming the field in the message. unbind sets every field and the stored target to null.
 */
package cn.drarivel.custom.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drarivel.custom.R;
import cn.drarivel.custom.view.CustomScrollView;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HotDesignActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. It is null afterwards, and that marks the bindings as cleared.
     */
    private HotDesignActivity target;

    @UiThread
    public HotDesignActivity_ViewBinding(HotDesignActivity target) {
        // The activity's whole window is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotDesignActivity_ViewBinding(HotDesignActivity target, View source) {
        this.target = target;

        target.bannerHot = Utils.findRequiredViewAsType(source, R.id.banner_hot, "field 'bannerHot'", Banner.class);
        target.rvZone = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'rvZone'", RecyclerView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.svHot = Utils.findRequiredViewAsType(source, R.id.sv_hot, "field 'svHot'", CustomScrollView.class);
        target.ctlHot = Utils.findRequiredViewAsType(source, R.id.ctl_hot, "field 'ctlHot'", CommonTabLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        // coverView is declared as a plain View, so it is looked up without a type check.
        target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HotDesignActivity target = this.target;
        // A second unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerHot = null;
        target.rvZone = null;
        target.rvRecommend = null;
        target.svHot = null;
        target.ctlHot = null;
        target.refreshLayout = null;
        target.ivTop = null;
        target.edtSearch = null;
        target.coverView = null;
    }
}
