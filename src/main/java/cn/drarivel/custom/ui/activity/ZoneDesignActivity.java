/*
 * Screen that shows design zones as tabs, one ZoneListFragment per zone, and can open on a given
 * zone. launch passes the zone id and initView keeps it. initData fetches all zones behind a load
 * dialog. On success, initZoneList fills the title and fragment lists, attaches the pager adapter
 * that reads those lists, and links the tab strip to the pager. A PayResultEvent closes the
 * screen.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.bean.ZoneAllBean;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.ui.fragment.ZoneListFragment;
import cn.drarivel.custom.view.LoadDialog;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ZoneDesignActivity extends BaseRxActivity implements View.OnClickListener{

    @BindView(R.id.stl_zone)
    SlidingTabLayout stlZone;
    @BindView(R.id.vp_zone)
    ViewPager vpZone;
    /**
     * Zone id to open on; -1 means none, and only positive ids are ever matched.
     */
    int selectId = -1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    public static void launch(Context context,int id){
        Intent intent = new Intent(context,ZoneDesignActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone_design;
    }

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent().hasExtra("id")) {
            selectId = getIntent().getIntExtra("id", 0);
        }
    }

    @Override
    protected void initData() {
        LoadDialog.show(this);
        // The load dialog is dismissed in both onSuccess and onFailure.
        requestData(RetrofitHelper.getApi().getZoneAll(), new CustomObserver<ZoneAllBean>() {
            @Override
            protected void onSuccess(ZoneAllBean zoneAllBean) {
                initZoneList(zoneAllBean.getData());
                LoadDialog.dismiss(ZoneDesignActivity.this);

            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) {
                super.onFailure(errorMsg, isNetWorkError);
                LoadDialog.dismiss(ZoneDesignActivity.this);
            }
        });
    }

    /**
     * Builds titles and fragments in server order and finds the tab for selectId. Example: zone
     * ids [5, 8, 12] with selectId 8 give index 1, so tab 1 is selected. With selectId 5 the index
     * is 0, and the pager already shows its first tab. If ids repeat, the last match wins; no
     * match leaves index -1 and the first tab.
     */
    private void initZoneList(List<ZoneAllBean.DataBean> data) {
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            ZoneAllBean.DataBean dataBean = data.get(i);
            if (selectId > 0 && dataBean.getID() == selectId) {
                index = i;
            }
            mTitles.add(dataBean.getName());
            mFragments.add(new ZoneListFragment(this,dataBean.getID()));
        }
        // The lists must be filled before setAdapter, because MyPagerAdapter reads its count,
        // titles and fragments from them.
        vpZone.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        stlZone.setViewPager(vpZone);
        if (index > 0){
            stlZone.setCurrentTab(index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_next:
                // Next moves one tab right and does nothing on the last tab.
                if (stlZone.getCurrentTab()+1<stlZone.getTabCount()){
                    stlZone.setCurrentTab(stlZone.getCurrentTab()+1);
                }
                break;
        }
    }

    /**
     * Serves the fragments already built in mFragments rather than creating new ones, with the
     * title at the same position in mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Once a payment result is posted, this screen closes.
     */
    @Subscribe
    public void afterPay(PayResultEvent event){
        finish();
    }
}
