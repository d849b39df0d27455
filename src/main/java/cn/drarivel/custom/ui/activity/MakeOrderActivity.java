/*
 * Builds and submits an order for one design. initData starts four requests for the saved address,
 * the design detail, the fee environment and the item's controls, all under one loading dialog.
 * requestDone counts their answers, so the cover, fees and default control are applied only after
 * all four. Controls flagged ForItem are grouped into a group grid and a switch grid. Binding the
 * switch whose first name token equals selectedSwitchName records selectedCtrId and runs
 * changeCtr, which recomputes prices and the submit state. Three MyWatcher instances track name,
 * phone and address validity, and submitting posts the order and opens payment.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.event.PayResultEvent;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.bean.AddressBean;
import cn.drarivel.custom.model.bean.DesignDetail2;
import cn.drarivel.custom.model.bean.EnvBean;
import cn.drarivel.custom.model.bean.MakeOrderBean;
import cn.drarivel.custom.model.bean.OperateBean;
import cn.drarivel.custom.model.data.MakeOrderData;
import cn.drarivel.custom.ui.BaseRxActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.ImageManager;
import cn.drarivel.custom.utils.MyLog;
import cn.drarivel.custom.utils.ToastUtil;
import cn.drarivel.custom.view.CustomScrollView;
import cn.drarivel.custom.view.LoadDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * 生成订单 页面
 */
public class MakeOrderActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * 显示效果
     */
    @BindView(R.id.iv_board_cover)
    ImageView ivBoardCover;
    @BindView(R.id.tv_board_name)
    TextView tvBoardName;
    /**
     * 收件人，地址信息
     */
    @BindView(R.id.rl_address_show)
    RelativeLayout rlAddressShow;
    /**
     * Read-only copies of the saved address, shown in rlAddressShow; the EditTexts in
     * llAddressEdit get the same values, and those EditTexts are what the order sends.
     */
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.ll_address_edit)
    LinearLayout llAddressEdit;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_address)
    EditText edtAddress;

    /**
     * Made visible by MyWatcher whenever the matching field fails its check.
     */
    @BindView(R.id.tv_name_error)
    TextView tvNameError;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.tv_address_error)
    TextView tvAddressError;
    /**
     * 设置区
     */
    @BindView(R.id.rv_boards)
    RecyclerView rvBoards;
    @BindView(R.id.rv_switchs)
    RecyclerView rvSwitchs;

    /**
     * Shown together with arrowNoBoard when the selected control's second value is -1.
     */
    @BindView(R.id.rl_no_board)
    RelativeLayout rlNOBoard;
    @BindView(R.id.edt_rmark)
    EditText edtRmark;

    @BindView(R.id.tv_design_code)
    TextView tvDesignCode;
    /**
     * tvPrice and tvDesignPrice get the design price plus the control price; the total and submit
     * labels get that plus freight minus gift, all written by changeCtr.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_design_price)
    TextView tvDesignPrice;
    @BindView(R.id.tv_freight_price)
    TextView tvFreightPrice;
    @BindView(R.id.tv_gift_price)
    TextView tvGiftPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_submit_price)
    TextView tvSubmitPrice;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    /**
     * Tapping it calls CommonUtils.dialPhone.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;

    @BindView(R.id.arrow_no_board)
    ImageView arrowNoBoard;

    @BindView(R.id.sv)
    CustomScrollView sv;

    /**
     * One per request started in initData; each request's success or failure callback decrements
     * it once, so adding a request there without raising this count would run the final setup
     * before that answer arrives.
     */
    private int requestCount = 4;

    private String designCode;//设计码
    private int itemId;

    /**
     * Distinct Group strings in first-seen order; this same list object backs groupAdapter.
     */
    private List<String> groups = new ArrayList<>();
    /**
     * Points at one list inside groupCtrMap, the controls of the selected group; the switch click
     * listener indexes into it, so it is reassigned together with setNewData or a new adapter.
     */
    private List<Ctr> switchs = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> groupAdapter;
    private BaseQuickAdapter<Ctr, BaseViewHolder> switchAdapter;
    /**
     * LinkedHashMap keeps groups in the order their first control arrived, matching the order in
     * groups.
     */
    private LinkedHashMap<String, List<Ctr>> groupCtrMap = new LinkedHashMap<>();

    private String selectedGroupName = "";
    private String selectedSwitchName = "none";
    /**
     * ID of the control highlighted in the switch grid; it is 0 after a group change until a row
     * matches selectedSwitchName, and it is the only control ID sent with the order.
     */
    private int selectedCtrId;
    private List<Ctr> ctrList = new ArrayList<>();

    private DesignDetail2.DataBean detailData;
    private EnvBean.DataBean envData;

    /**
     * Gates the submit action in onClick; it is written only through setBtnStatus.
     */
    private boolean canSubmit;


    /**
     * All three start false and are set by MyWatcher; setText from the saved address also fires
     * the watchers, so a prefilled address is validated without any typing.
     */
    private boolean isNameValid;
    private boolean isPhoneValid;
    private boolean isAddressValid;

    /**
     * When true, going back opens HotDesignActivity before finishing.
     */
    private boolean isFromCustom;

    /**
     * Shortcut that launches with isFromCustom false.
     */
    public static void launch(Context context, int itemId, String designCode) {
        launch(context, itemId, designCode, false);
    }

    /**
     * The extra keys here must match the ones read in initView.
     */
    public static void launch(Context context, int itemId, String designCode, boolean isFromCustom) {
        Intent intent = new Intent(context, MakeOrderActivity.class);
        intent.putExtra("design_code", designCode);
        intent.putExtra("item_id", itemId);
        intent.putExtra("from_custom", isFromCustom);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_order;
    }

    @Override
    protected void initStatusBar() {
        initDarkStatusBar();
    }

    /**
     * Applies the portrait auto-size setting before the superclass creates the view.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        initAutoSizePortrait();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Missing extras fall back to null for the code, 0 for the item ID and false for the flag;
        // itemId feeds the controls request and designCode the detail request.
        designCode = getIntent().getStringExtra("design_code");
        itemId = getIntent().getIntExtra("item_id", 0);
        isFromCustom = getIntent().getBooleanExtra("from_custom", false);

        tvDesignCode.setText("设计码  " + designCode);

        // Groups are laid out three per row, switches four per row.
        rvBoards.setLayoutManager(new GridLayoutManager(this, 3));
        rvSwitchs.setLayoutManager(new GridLayoutManager(this, 4));

        // The constructor argument selects the check: 0 for name, 1 for phone, 2 for address.
        edtName.addTextChangedListener(new MyWatcher(0));
        edtPhone.addTextChangedListener(new MyWatcher(1));
        edtAddress.addTextChangedListener(new MyWatcher(2));

        // The checkbox state goes straight to setBtnStatus, so ticking or unticking it changes
        // canSubmit and the button colour at once.
        cbPrivacy.setOnCheckedChangeListener((compoundButton, isChecked) -> setBtnStatus(isChecked));

        // Hides the soft keyboard on any scroll; an exception from that is printed and swallowed
        // so scrolling goes on.
        sv.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                try {
                    CommonUtils.hideSoftInput(MakeOrderActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setBtnStatus(boolean enabled) {
        // Written both by the privacy checkbox and by changeCtr, which also asks for the checkbox;
        // the button colour follows the latest call.
        canSubmit = enabled;
        // Only the colour changes here; the button stays clickable, and onClick checks canSubmit
        // instead.
        if (canSubmit) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.red_text));
        } else {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.colorBB));
        }
    }

    @Override
    protected void initData() {
        // One dialog covers all four requests and is dismissed in requestDone when the counter
        // reaches zero.
        LoadDialog.show(this);
        getAddressData();
        getDesignData();
        getEnvData();
        getCtrData();
    }

    /**
     * 获取收货地址
     */
    private void getAddressData() {
        requestData(RetrofitHelper.getApi().getUserAddress(Constant.mToken), new CustomObserver<AddressBean>() {
            @Override
            protected void onSuccess(AddressBean addressBean) {
                // Counted before the views are filled, since the final setup does not need the
                // address.
                requestDone();
                // A saved address counts as present only when its name is non-empty; then the
                // read-only block is shown, otherwise the empty edit form.
                if (addressBean != null && !TextUtils.isEmpty(addressBean.getData().getName())) {
                    edtName.setText(addressBean.getData().getName());
                    tvName2.setText(addressBean.getData().getName());
                    edtPhone.setText(addressBean.getData().getPhone());
                    tvPhone2.setText(addressBean.getData().getPhone());
                    edtAddress.setText(addressBean.getData().getAddr());
                    tvAddress2.setText(addressBean.getData().getAddr());
                    rlAddressShow.setVisibility(View.VISIBLE);
                    llAddressEdit.setVisibility(View.GONE);
                } else {
                    rlAddressShow.setVisibility(View.GONE);
                    llAddressEdit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetworkError) {
                super.onFailure(errorMsg, isNetworkError);
                // A failed lookup leaves the user with the edit form to type the address.
                rlAddressShow.setVisibility(View.GONE);
                llAddressEdit.setVisibility(View.VISIBLE);
                requestDone();
            }
        });

    }

    /**
     * 获取设计详情数据
     */
    private void getDesignData() {
        requestData(RetrofitHelper.getApi().getDesignDetail2(designCode), new CustomObserver<DesignDetail2>() {
            @Override
            protected void onSuccess(DesignDetail2 designDetail2) {
                // Kept for changeCtr and requestDone, which skip prices and the cover while it is
                // null.
                detailData = designDetail2.getData();
                requestDone();
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetworkError) {
                super.onFailure(errorMsg, isNetworkError);
                requestDone();
            }
        });
    }

    /**
     * 获取环境信息
     */
    private void getEnvData() {
        requestData(RetrofitHelper.getApi().getEnvData(), new CustomObserver<EnvBean>() {
            @Override
            protected void onSuccess(EnvBean envBean) {
                // Supplies the freight and gift amounts; while it is null the price labels stay
                // unset.
                envData = envBean.getData();
                requestDone();
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetworkError) {
                super.onFailure(errorMsg, isNetworkError);
                requestDone();
            }
        });
    }

    private void getCtrData() {
        requestData(RetrofitHelper.getApi().getOperateData(itemId), new CustomObserver<OperateBean>() {
            @Override
            protected void onSuccess(OperateBean operateBean) {
                // initGroupData runs before requestDone because, when this is the last answer, the
                // final setup looks up the default control in ctrList and groupCtrMap.
                ctrList = operateBean.getData().getCtrs();
                initGroupData();
                requestDone();
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetworkError) {
                super.onFailure(errorMsg, isNetworkError);
                // On failure initGroupData does not run, so ctrList stays empty and no grid is
                // built here.
                requestDone();
            }
        });
    }

    /**
     * 初始化分组信息
     */
    private void initGroupData() {
        // Only controls with ForItem set are shown. Example: A and B in group "1 Top" and C in "2
        // Side" give groups ["1 Top", "2 Side"] and a map of "1 Top" to [A, B] and "2 Side" to
        // [C].
        for (Ctr ctr : ctrList) {
            if (ctr.ForItem) {
                if (!groupCtrMap.containsKey(ctr.Group)) {
                    List<Ctr> list = new ArrayList<>();
                    list.add(ctr);
                    groupCtrMap.put(ctr.Group, list);
                    groups.add(ctr.Group);
                } else {
                    groupCtrMap.get(ctr.Group).add(ctr);
                }
            }
        }

        // With at least one group, the first is selected and its first control's texture colour is
        // set from its first value before both adapters are built; with none, both grids stay
        // empty.
        if (groups.size() > 0) {
            selectedGroupName = groups.get(0);
            switchs = groupCtrMap.get(selectedGroupName);
            Ctr defaultCtr = switchs.get(0);
            defaultCtr.textureInfo.itemColor = defaultCtr.Value.get(0);
            setGroupAdapter();
            setSwitchAdapter();
        }
    }

    private void setGroupAdapter() {
        if (groupAdapter == null) {
            groupAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_group, groups) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    RelativeLayout rlRoot = helper.getView(R.id.rl_root);
                    TextView tvText = helper.getView(R.id.tv_text);
                    ImageView ivCover = helper.getView(R.id.iv_cover);
                    // 设置选中和未选中的样式
                    if (selectedGroupName.equals(item)) {
                        ivCover.setVisibility(View.VISIBLE);
                        rlRoot.setBackgroundResource(R.drawable.bg_make_order_group1);
                        tvText.setTextColor(getResources().getColor(R.color.red_text));
                    } else {
                        ivCover.setVisibility(View.GONE);
                        rlRoot.setBackgroundResource(R.drawable.bg_make_order_group0);
                        tvText.setTextColor(getResources().getColor(R.color.color22));
                    }

                    // Shows the second space-separated token, so each Group must contain a space:
                    // "2 Side" shows "Side", and "1 Big Top" shows "Big".
                    tvText.setText(item.split(" ")[1]);
                }
            };
            rvBoards.setAdapter(groupAdapter);
            groupAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The switch name is kept when the group changes, so in the new group the control
                // whose name starts with the same token shows as selected; with none, none is.
                if (!selectedGroupName.equals(groups.get(position))) {
                    selectedGroupName = groups.get(position);
                    // Resetting the ID lets the switch bind set it again from the kept
                    // selectedSwitchName; if nothing matches it stays 0.
                    selectedCtrId = 0;
                    groupAdapter.notifyDataSetChanged();
                    switchs = groupCtrMap.get(selectedGroupName);
                    switchAdapter.setNewData(switchs);
                }
            });
        } else {
            // On later calls the group list is the same object, so a refresh redraws the highlight
            // for the new selectedGroupName.
            groupAdapter.notifyDataSetChanged();
        }
    }

    private void setSwitchAdapter() {
        if (switchAdapter == null) {
            switchAdapter = new BaseQuickAdapter<Ctr, BaseViewHolder>(R.layout.item_order_switchs, switchs) {
                @Override
                protected void convert(BaseViewHolder helper, Ctr item) {
                    RelativeLayout rlRoot = helper.getView(R.id.rl_root);
                    TextView tvText = helper.getView(R.id.tv_text);
                    ImageView ivCover = helper.getView(R.id.iv_cover);
                    // The row whose first token is the chosen one is highlighted. The initial
                    // "none" matches no row unless a name starts with that token.
                    if (item.Name.split(" ")[0].equals(selectedSwitchName)) {
                        // Binding is where the selection takes effect: the matching row sets
                        // selectedCtrId and calls changeCtr, so each rebind of that row recomputes
                        // the prices.
                        selectedCtrId = item.ID;
                        ivCover.setVisibility(View.VISIBLE);
                        rlRoot.setBackgroundResource(R.drawable.bg_make_order_group1);
                        tvText.setTextColor(getResources().getColor(R.color.red_text));
                        changeCtr();
                    } else {
                        ivCover.setVisibility(View.GONE);
                        rlRoot.setBackgroundResource(R.drawable.bg_make_order_group0);
                        tvText.setTextColor(getResources().getColor(R.color.color22));
                    }
                    // The label is the text between the first "[" and the first "]"; for "3
                    // [Black]" it shows "Black", so each name needs both brackets in that order.
                    tvText.setText(item.Name.substring(item.Name.indexOf("[") + 1, item.Name.indexOf("]")));
                }
            };
            rvSwitchs.setAdapter(switchAdapter);
            switchAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Clicking the control that is already selected does nothing.
                if (selectedCtrId != switchs.get(position).ID) {
                    // Stores only the first space-separated token; the rebind then picks the row
                    // by that token and updates selectedCtrId.
                    selectedSwitchName = switchs.get(position).Name.split(" ")[0];
                    switchAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Later calls swap in the current group's list, which rebinds the rows and reapplies
            // the selection.
            switchAdapter.setNewData(switchs);
        }
    }

    /**
     * 数据相关的改变效果
     */
    private void changeCtr() {
        Ctr currentCtr = CustomUtil.getCtrById(selectedCtrId, ctrList);
        // A second value of -1 shows the no-board notice and its arrow, and any other value hides
        // both; this updates even when prices cannot be computed.
        if (currentCtr.Value.get(1) == -1) {
            rlNOBoard.setVisibility(View.VISIBLE);
            arrowNoBoard.setVisibility(View.VISIBLE);
        } else {
            rlNOBoard.setVisibility(View.GONE);
            arrowNoBoard.setVisibility(View.GONE);
        }
        // Without the design detail or the environment there is no price to show.
        if (detailData == null || envData == null) return;

        // Example: custom price 100, control price 20, freight 10 and gift 5 give a design price
        // of 120 and a total of 125; each is passed to CommonUtils.subStrDecimal2 as a string.
        double ctrPrice = currentCtr.Price;
        double designPrice = detailData.getCustomPrice() + ctrPrice;
        tvDesignPrice.setText("¥" + CommonUtils.subStrDecimal2("" + designPrice));
        tvPrice.setText("¥" + CommonUtils.subStrDecimal2("" + designPrice));

        double freightPrice = envData.getTransportationExpenses();
        double giftPrice = envData.getGift();
        double totalPrice = ctrPrice + detailData.getCustomPrice() + freightPrice - giftPrice;
        tvTotalPrice.setText("¥" + CommonUtils.subStrDecimal2("" + totalPrice));
        tvSubmitPrice.setText("¥" + CommonUtils.subStrDecimal2("" + totalPrice));
        // A total of zero or less, or an unchecked privacy box, disables submit.
        setBtnStatus(totalPrice > 0 && cbPrivacy.isChecked());
    }

    /**
     * Runs once per finished request. Only the last call, with all four answered, dismisses the
     * dialog and, when the design detail and the environment came, fills the cover, name, freight
     * and gift fields.
     */
    private void requestDone() {
        requestCount--;
        if (requestCount <= 0) {
            LoadDialog.dismiss(this);
            if (detailData == null || envData == null) return;

            // Reached on the answer that brings the counter to zero, whether that answer succeeded
            // or failed.
            ImageManager.display(ivBoardCover, detailData.getImage());
            tvBoardName.setText(detailData.getName());
            tvFreightPrice.setText("+¥" + CommonUtils.subStrDecimal2(envData.getTransportationExpenses() + ""));
            tvGiftPrice.setText("-¥" + CommonUtils.subStrDecimal2(envData.getGift() + ""));

            // The design's first default control overrides the first-group default chosen in
            // initGroupData: its group and first name token become the selection, and refreshing
            // both adapters lets the switch bind highlight it and run changeCtr.
            if (detailData.getDefautCtrs().size() > 0) {
                Ctr currentCtr = CustomUtil.getCtrById(detailData.getDefautCtrs().get(0), ctrList);
                if (currentCtr != null) {
                    MyLog.e("ctr name: " + currentCtr.Name + currentCtr.OptName);
                    selectedGroupName = currentCtr.Group;
                    switchs = groupCtrMap.get(selectedGroupName);
                    selectedSwitchName = currentCtr.Name.split(" ")[0];
                    selectedCtrId = currentCtr.ID;
                    setGroupAdapter();
                    setSwitchAdapter();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Submit acts only when canSubmit holds; then all three fields must pass their checks, or
        // a toast asks the user to check them.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Switches to the edit form, whose fields already hold any fetched address.
            case R.id.iv_eidt:
                rlAddressShow.setVisibility(View.GONE);
                llAddressEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_submit:
                if (canSubmit) {
                    if (isNameValid && isPhoneValid && isAddressValid) {
                        submitOrder();
                    } else {
                        ToastUtil.show("信息输入错误,请再次检查");
                    }
                }
                break;
            case R.id.tv_phone:
                CommonUtils.dialPhone(this);
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When launched from the custom flow, going back opens HotDesignActivity instead of only
        // returning.
        if (isFromCustom) {
            startActivity(new Intent(this, HotDesignActivity.class));
        }
        finish();

    }


    private void submitOrder() {
        LoadDialog.show(this);
        // The order carries exactly one control ID, selectedCtrId, plus the remark and the text of
        // the three address EditTexts, which are read even when only the read-only block is shown.
        List<Integer> ctrIds = new ArrayList<>();
        ctrIds.add(selectedCtrId);
        MakeOrderData orderData = new MakeOrderData(designCode);
        orderData.AddrName = edtName.getText().toString();
        orderData.AddrPhone = edtPhone.getText().toString();
        orderData.AddrAddr = edtAddress.getText().toString();
        orderData.CtrIDs = ctrIds;
        orderData.Remark = edtRmark.getText().toString();
        requestData(RetrofitHelper.getApi().makeOrder(Constant.mToken, orderData), new CustomObserver<MakeOrderBean>() {
            @Override
            protected void onSuccess(MakeOrderBean makeOrderBean) {
                LoadDialog.dismiss(MakeOrderActivity.this);
                // This page stays open after payment starts and closes on the PayResultEvent
                // handled in afterPay.
                PaymentActivity.launch(MakeOrderActivity.this, makeOrderBean.getData().getID());
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetworkError) {
                super.onFailure(errorMsg, isNetworkError);
                // The dialog is dismissed on both outcomes, so the user can try again after a
                // failure.
                LoadDialog.dismiss(MakeOrderActivity.this);
            }
        });
    }

    /**
     * 支付完成后退出页面
     */
    @Subscribe
    public void afterPay(PayResultEvent event) {
        // Finishes on any PayResultEvent, whatever it contains.
        finish();
    }

    /**
     * One watcher per field; afterTextChanged re-checks the whole text and shows or hides that
     * field's error label.
     */
    class MyWatcher implements TextWatcher {
        int type;

        public MyWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (type) {
                case 0:
                    // Whitespace-only text counts as empty, so the name is invalid and its error
                    // shows.
                    isNameValid = editable.toString().trim().length() > 0;
                    tvNameError.setVisibility(isNameValid ? View.GONE : View.VISIBLE);
                    break;
                case 1:
                    // Exactly eleven digits and nothing else: "12345678901" passes, while ten
                    // digits, spaces or a leading plus sign fail.
                    Pattern p = Pattern.compile("^\\d{11}$");
                    Matcher m = p.matcher(editable);
                    isPhoneValid = m.matches();
                    tvPhoneError.setVisibility(isPhoneValid ? View.GONE : View.VISIBLE);
                    break;
                case 2:
                    // Same rule as the name: at least one non-space character.
                    isAddressValid = editable.toString().trim().length() > 0;
                    tvAddressError.setVisibility(isAddressValid ? View.GONE : View.VISIBLE);
                    break;
            }
        }
    }
}
