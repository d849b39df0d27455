/*
 * Lets the user pick the current item's control at two levels, a group and then a switch within
 * it. The controls come from the operate API into mCustomHelper.ctrList, and those marked ForItem
 * are bucketed by Group in the order each group first appears. Two horizontal lists show the group
 * names and the switches of the selected group. The selection lives in selectedGroupName,
 * selectedSwitchName and selectedCtrId; taps and NetItemCtrEvent both update these fields, then
 * redraw the lists. Binding a selected switch hands it to mCustomHelper.addProductCtr after 100
 * ms, and the done image calls operateDone.
 */
package cn.drarivel.custom.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.event.NetItemCtrEvent;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.bean.OperateBean;
import cn.drarivel.custom.utils.ImageManager;

import com.badoo.mobile.util.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 操作基板
 */
public class OperateBoardFragment extends BaseCustomFragment implements View.OnClickListener {

    @BindView(R.id.rcv_switchs)
    RecyclerView rcvSwitchs;
    @BindView(R.id.rcv_groups)
    RecyclerView rcvGroups;

    @BindView(R.id.iv_board_done)
    ImageView ivBoardDone;

    private BaseQuickAdapter<String, BaseViewHolder> groupAdapter;
    private List<String> groups = new ArrayList<>();
    private List<Ctr> switchs = new ArrayList<>();
    /**
     * Maps each group name to its ForItem controls. Its insertion order matches groups, and the
     * first entry of groups is the default selection.
     */
    private LinkedHashMap<String, List<Ctr>> groupCtrMap = new LinkedHashMap<>();
    private BaseQuickAdapter<Ctr, BaseViewHolder> switchAdapter;
    /**
     * selectedSwitchName holds only the first space-separated token of a control name.
     * selectedCtrId holds the ID of the control last bound or set as selected.
     */
    private String selectedGroupName = "";
    private String selectedSwitchName = "";
    private int selectedCtrId;
    private WeakHandler weakHandler = new WeakHandler();

    public OperateBoardFragment(CustomHelper customHelper) {
        super(customHelper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operate_board;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayoutManager switchLayoutManager = new LinearLayoutManager(mActivity);
        switchLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvSwitchs.setLayoutManager(switchLayoutManager);
        LinearLayoutManager groupLayoutManager = new LinearLayoutManager(mActivity);
        groupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvGroups.setLayoutManager(groupLayoutManager);

        ivBoardDone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getOperateData();
    }

    private void getOperateData() {
        requestData(RetrofitHelper.getApi().getOperateData(itemId), new CustomObserver<OperateBean>() {
            @Override
            protected void onSuccess(OperateBean operateBean) {
                // The helper keeps the full, unfiltered list, and the grouping below only reads
                // it.
                mCustomHelper.ctrList = operateBean.getData().getCtrs();
                initGroupData();
            }
        });
    }

    private void initGroupData() {
        for (Ctr ctr : mCustomHelper.ctrList) {
            if (ctr.ForItem) {
                // Example: controls in groups "A x", "B y", "A x" give groups [A x, B y], and the
                // map sends A x to two controls. A group is appended to groups only the first time
                // it appears.
                if (groupCtrMap.containsKey(ctr.Group)) {
                    groupCtrMap.get(ctr.Group).add(ctr);
                } else {
                    List<Ctr> ctrs = new ArrayList<>();
                    ctrs.add(ctr);
                    groupCtrMap.put(ctr.Group, ctrs);
                    groups.add(ctr.Group);
                }
            }
        }
        // If there is no ForItem control, nothing is selected and neither adapter is built.
        if (groups.size() > 0) {
            // The product name is the first token of the first group. That group's first control
            // becomes the default, and its colour is set to its first Value entry, so that Value
            // must not be empty.
            mCustomHelper.setProductName(groups.get(0).split(" ")[0]);
            selectedGroupName = groups.get(0);
            switchs = groupCtrMap.get(selectedGroupName);
            selectedSwitchName = switchs.get(0).Name.split(" ")[0];
            selectedCtrId = switchs.get(0).ID;

            Ctr ctr = switchs.get(0);
            ctr.textureInfo.itemColor = ctr.Value.get(0);
            mCustomHelper.defaultItemCtr = ctr;

            setGroupAdapter();
            setSwitchAdapter();
        }
    }

    /**
     * 选择板块
     */
    @Subscribe
    public void selectBoard(final NetItemCtrEvent netItemCtrEvent) {
        // Events for the control that is already selected are ignored. Otherwise the fields adopt
        // the event control's group, name token and ID. Once the adapters exist, the switch list
        // is swapped to that group so both rows match the outside selection; before then only the
        // fields change.
        if (selectedCtrId != netItemCtrEvent.ctr.ID) {
            selectedSwitchName = netItemCtrEvent.ctr.Name.split(" ")[0];
            selectedGroupName = netItemCtrEvent.ctr.Group;
            selectedCtrId = netItemCtrEvent.ctr.ID;
            if (switchAdapter != null) {
                groupAdapter.notifyDataSetChanged();
                switchAdapter.notifyDataSetChanged();
                switchs = groupCtrMap.get(selectedGroupName);
                switchAdapter.setNewData(switchs);
            }
        }
    }


    private void setGroupAdapter() {
        if (groupAdapter == null) {
            groupAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_operate_board_group, groups) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    TextView tvGroup = helper.getView(R.id.tv_group);
                    ImageView imgTop = helper.getView(R.id.iv_top);
                    // Only the tab whose full name equals selectedGroupName gets the top marker
                    // and the active background.
                    if (selectedGroupName.equals(item)) {
                        imgTop.setVisibility(View.VISIBLE);
                        tvGroup.setBackgroundResource(R.drawable.bg_operate_nav1);
                    } else {
                        imgTop.setVisibility(View.INVISIBLE);
                        tvGroup.setBackgroundResource(R.drawable.bg_operate_nav0);
                    }
                    // The tab label is the second space-separated token, so a group name needs at
                    // least two tokens.
                    helper.setText(R.id.tv_group, item.split(" ")[1]);
                }
            };
            rcvGroups.setAdapter(groupAdapter);

            groupAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Tapping the current group again does nothing. switchAdapter is already set by
                // now because initGroupData builds both adapters together.
                if (!selectedGroupName.equals(groups.get(position))) {
                    selectedGroupName = groups.get(position);
                    groupAdapter.notifyDataSetChanged();
                    // Reassigning switchs keeps the switch click listener indexing the same list
                    // the adapter shows.
                    switchs = groupCtrMap.get(selectedGroupName);
                    switchAdapter.setNewData(switchs);
                }
            });
        } else {
            groupAdapter.notifyDataSetChanged();
        }


    }

    private void setSwitchAdapter() {
        if (switchAdapter == null) {
            switchAdapter = new BaseQuickAdapter<Ctr, BaseViewHolder>(R.layout.item_operate_board_switch, switchs) {
                @Override
                protected void convert(BaseViewHolder helper, Ctr item) {
                    ImageView ivSwitch = helper.getView(R.id.iv_switch);
                    TextView tvSwitch = helper.getView(R.id.tv_switch);
                    // The match uses containment of the name token, so every control whose name
                    // contains it is drawn as selected. Each such bind records the control's ID,
                    // sets its colour to its first Value, and queues addProductCtr 100 ms later.
                    if (item.Name.contains(selectedSwitchName)) {
                        ivSwitch.setBackgroundResource(R.drawable.bg_switch_border1);
                        tvSwitch.setTextColor(mActivity.getResources().getColor(R.color.red_text));
                        selectedCtrId = item.ID;
                        item.textureInfo.itemColor = item.Value.get(0);
                        weakHandler.postDelayed(() -> {
                            mCustomHelper.addProductCtr(item);
                        },100);

                    } else {
                        ivSwitch.setBackgroundResource(R.drawable.bg_switch_border0);
                        tvSwitch.setTextColor(mActivity.getResources().getColor(R.color.color22));
                    }
                    // The icon URL is Constant.BASE_URL followed by the control's OptIcon path.
                    ImageManager.display(ivSwitch, Constant.BASE_URL + item.OptIcon);
                    String name = item.Name;
                    // The label is the text between the first '[' and the first ']'; for example,
                    // "K1 [Blue]" shows "Blue". A name must therefore contain both brackets, in
                    // that order.
                    int start = name.indexOf("[");
                    int end = name.indexOf("]");
                    tvSwitch.setText(name.substring(start + 1, end));
                }
            };
            rcvSwitchs.setAdapter(switchAdapter);
            switchAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A tap only changes the name token and redraws. The new ID, the colour and the
                // addProductCtr call all come from the next bind of that row.
                if (selectedCtrId != switchs.get(position).ID) {
                    selectedSwitchName = switchs.get(position).Name.split(" ")[0];
                    switchAdapter.notifyDataSetChanged();
                }
            });
        } else {
            switchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_board_done:
                operateDone();
                break;
        }
    }


}
