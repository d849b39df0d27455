/*
 * Shows the running price of a customized product, lets the user open a price breakdown, and saves
 * the design or goes on to an order. Change events are debounced into a rebuild of the price list
 * from the product's own controls and from key and board components that carry a texture image;
 * calculatePrice then fills the price label and the dialog. Saving runs as a chain: preSaveDesign
 * asks for a render capture, afterCapture fetches upload credentials, uploadImg sends the
 * screenshot and local textures, afterImgUpload waits for all of them, and saveDesign posts the
 * design and then opens the order or the design list. The shared mCustomHelper holds the product
 * and the design code, and the code decides which controls show and how the price is summed.
 */
package cn.drarivel.custom.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.custom.PriceDialog;
import cn.drarivel.custom.event.CaptureScreenEvent;
import cn.drarivel.custom.event.CustomChangeEvent;
import cn.drarivel.custom.event.DesignCodeChangeEvent;
import cn.drarivel.custom.event.RefreshRenderEvent;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.PriceItem;
import cn.drarivel.custom.model.Product;
import cn.drarivel.custom.model.TextureInfo;
import cn.drarivel.custom.model.bean.DesignDetails;
import cn.drarivel.custom.model.bean.OssAccessBean;
import cn.drarivel.custom.model.bean.SaveDesignBean;
import cn.drarivel.custom.model.data.SaveDesignData;
import cn.drarivel.custom.ui.activity.MakeOrderActivity;
import cn.drarivel.custom.ui.activity.MyDesignActivity;
import cn.drarivel.custom.ui.activity.UserActivity;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.MyLog;
import cn.drarivel.custom.utils.OssService;
import cn.drarivel.custom.utils.ToastUtil;
import cn.drarivel.custom.view.LoadDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.badoo.mobile.util.WeakHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OperatePriceFragment extends BaseCustomFragment implements View.OnClickListener {
    @BindView(R.id.cb_public)
    CheckBox cbPublic;
    @BindView(R.id.tv_design_code)
    TextView tvDesignCode;
    @BindView(R.id.btn_save_design)
    Button btnSaveDesign;
    @BindView(R.id.btn_submit_order)
    Button btnSubmitOrder;
    @BindView(R.id.tv_price)
    TextView tvTotalPrice;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    WeakHandler weakHandler = new WeakHandler();
    /**
     * Number of delayed rebuilds still pending from the current burst of change events.
     */
    int countPool = 0;
    /**
     * Whether any event of the current burst had isChange set.
     */
    boolean isPoolChange = false;
    /**
     * Rebuilt from scratch on every debounced change and handed to the price dialog; component
     * controls are merged into items by control type.
     */
    List<PriceItem> priceList = new ArrayList<>();
    /**
     * Last computed price; preSaveDesign refuses to save while it is zero or below.
     */
    double totalPrice = 0;
    /**
     * imgTotalCount counts the uploads started for one save, and imgCount counts those that have
     * reported back, whether they succeeded or failed.
     */
    int imgCount = 0, imgTotalCount = 0;
    /**
     * Set by any failed upload of the current save and cleared by afterImgUpload once all uploads
     * have reported.
     */
    boolean isUploadFailed = false;
    /**
     * When true, a successful save goes on to the order screen as a new design instead of opening
     * the design list.
     */
    boolean isSubmit = false;
    // {min count, max count, total price}
    int priceArray[][] = {
            {1, 1, 60},
            {2, 2, 80},
            {3, 3, 90},
            {4, 5, 100},
            {6, 8, 130},
            {9, 10, 150},
            {11, 15, 180},
            {16, 20, 200},
            {21, 25, 230},
            {26, 30, 260},
            {31, 40, 300},
            {41, 50, 350},
            {51, 60, 400},
            {61, 70, 450},
            {71, 80, 500},
            {81, 110, 520},
    };
    PriceDialog priceDialog;

    public OperatePriceFragment() {
    }

    public OperatePriceFragment(CustomHelper helper) {
        super(helper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operate_price;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        updateShowView();
        btnSaveDesign.setOnClickListener(this);
        btnSubmitOrder.setOnClickListener(this);
        tvTotalPrice.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        // calculatePrice hands each rebuilt list to this dialog, and the price label and arrow
        // toggle it.
        priceDialog = new PriceDialog(mCustomHelper.activity);
    }

    @Subscribe
    public void onCodeChange(DesignCodeChangeEvent event) {
        // A new or cleared design code changes which controls show.
        updateShowView();
    }

    private void updateShowView() {
        // With no design code, the public checkbox and save button show; once a code exists they
        // hide and the code label shows instead. The label text is set either way.
        cbPublic.setVisibility(TextUtils.isEmpty(mCustomHelper.designCode) ? View.VISIBLE : View.GONE);
        btnSaveDesign.setVisibility(TextUtils.isEmpty(mCustomHelper.designCode) ? View.VISIBLE : View.GONE);
        tvDesignCode.setVisibility(!TextUtils.isEmpty(mCustomHelper.designCode) ? View.VISIBLE : View.GONE);
        tvDesignCode.setText("设计码: " + mCustomHelper.designCode);
    }

    /**
     * Debounces bursts of change events. Three events within 20 ms bring the counter to 2, then 1,
     * then 0, so only the third run rebuilds, with isChange set if any of the three had it.
     */
    @Subscribe
    public void onCustomChanged(CustomChangeEvent event) {
        countPool++;
        isPoolChange |= event.isChange;
        weakHandler.postDelayed(() -> {
            countPool--;
            if (countPool <= 0) {
                addPriceItem(isPoolChange);
                isPoolChange = false;
            }
        }, 20);

    }

    private void addPriceItem(boolean isChange) {
        // A change to the design makes the saved code stale, so the code is cleared and the save
        // controls reappear; the total below is then summed the no-code way.
        if (isChange) {
            // set designcode = ""
            mCustomHelper.designCode = "";
            updateShowView();
        }
        priceList.clear();
        // Each product-level control gets its own item, even when two of them share a type.
        for (Ctr ctr : mCustomHelper.product.productCtrs) {
            priceList.add(new PriceItem(ctr.Name, ctr.Price, ctr.CtrType));
        }
        for (Component component : mCustomHelper.product.components) {
            // Only key and board components are priced.
            if (component.type != Constant.TypeKey &&
                    component.type != Constant.TypeBoard) continue;

            TextureInfo.TextureImage image = component.textureInfo.image;
            int colorId = component.textureInfo.itemColor;
            int backgroundColor = component.textureInfo.backgroundColor;
            // Components without a texture image are skipped, so their controls add nothing to the
            // price.
            if (image == null && !(image != null && backgroundColor > 0 && backgroundColor != colorId))
                continue;

            // Each control joins the first item of the same type, product-level items included.
            // For example, three components that each carry one control of a type the product also
            // has raise that item's count by three. Only a type not seen yet adds a new item.
            for (Ctr ctr : component.ctrs) {
                int index = getPriceItem(ctr);
                if (index >= 0) {
                    priceList.get(index).count++;
                } else {
                    MyLog.e("add price item: " + ctr.CtrType + "  " + ctr.Price + "  " + ctr.Group);
                    priceList.add(new PriceItem(ctr.Name, ctr.Price, ctr.CtrType));
                }
            }
        }
        calculatePrice();
    }

    /**
     * Without a design code, the price is the sum of every item's total. With a code, it is
     * designPrice plus CtrItemPreset items only. Item totals are still filled in either way, for
     * the price dialog.
     */
    private void calculatePrice() {
        totalPrice = 0;
        if (TextUtils.isEmpty(mCustomHelper.designCode)) {
            for (PriceItem item : priceList) {
                // Image cap items are priced by tier from priceArray rather than per unit.
                if (item.type == Constant.CtrCapImage) {
                    item = transPriceItem(item);
                } else {
                    item.totalPrice = item.price * item.count;
                }
                totalPrice += item.totalPrice;
            }
        } else {
            // With a code, the stored designPrice covers the design and only preset items add to
            // it; for example, designPrice 100 plus one preset item at 20 with count 2 gives 140.
            totalPrice += mCustomHelper.designPrice;
            for (PriceItem item : priceList) {
                if (item.type == Constant.CtrCapImage) {
                    item = transPriceItem(item);
                } else {
                    item.totalPrice = item.price * item.count;
                }
                if (item.type == Constant.CtrItemPreset) {
                    totalPrice += item.price * item.count;
                }
            }
        }
        // The total is prefixed with the yuan sign and formatted by CommonUtils.subStrDecimal2.
        tvTotalPrice.setText("\u00A5" + CommonUtils.subStrDecimal2("" + totalPrice));
        priceDialog.setData(priceList);
    }

    /**
     * Sets the item's total and desc from the tier whose count range holds item.count. A count of
     * 7 falls in {6, 8, 130}, giving total 130 and desc "6~8", while a count of 2 gives 80 and
     * desc "2". A count outside every tier, such as 0 or 111, leaves total and desc as they were.
     */
    private PriceItem transPriceItem(PriceItem item) {
        for (int i = 0; i < priceArray.length; i++) {
            int row[] = priceArray[i];
            for (int j = 0; j < row.length; j++) {
                if (item.count >= row[0] && item.count <= row[1]) {
                    item.totalPrice = row[2];
                    if (row[0] == row[1]) {
                        item.desc = "" + row[0];
                    } else {
                        item.desc = row[0] + "~" + row[1];
                    }

                }
            }
        }
        return item;
    }

    /**
     * Linear search by control type only, ignoring name and price; -1 means there is no item of
     * that type yet.
     */
    private int getPriceItem(Ctr ctr) {
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).type == ctr.CtrType) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_design:
                // A plain save goes on to the design list, whatever an earlier submit left.
                isSubmit = false;
                preSaveDesign();
                break;
            case R.id.btn_submit_order:
                // An existing code means the design is already saved: a logged-in user goes
                // straight to the order for it, and anyone else is sent to login first.
                if (!TextUtils.isEmpty(mCustomHelper.designCode)) {
                    if (TextUtils.isEmpty(Constant.mToken)) {
                        UserActivity.launch(mActivity, 1);
                    } else {
                        toMakeOrder(false);
                    }
                } else {
                    // With no code yet, the design is saved first and the save's success continues
                    // to the order.
                    isSubmit = true;
                    preSaveDesign();
                }
                break;
            // Both the arrow and the price label toggle the breakdown dialog.
            case R.id.iv_arrow: // arrow
            case R.id.tv_price:
                if (priceDialog != null) {
                    priceDialog.changeShowStatus();
                }

                break;
        }
    }

    private void toMakeOrder(boolean isNew) {
        // isNew tells the order screen whether the design was just saved; this screen then closes.
        MakeOrderActivity.launch(mActivity, mCustomHelper.itemId, mCustomHelper.designCode, isNew);
        mActivity.finish();
    }

    private void preSaveDesign() {
        // If nothing is priced yet, nothing has been customized, so a prompt is shown instead of
        // saving.
        if (totalPrice <= 0) {
            ToastUtil.show("请开始定制");
            return;
        }
        // Without a token the user is sent to login, and the save does not resume here.
        if (TextUtils.isEmpty(Constant.mToken)) {
            UserActivity.launch(mActivity, 1);
        } else {
            LoadDialog.show(mActivity);
            // The flag and the refresh ask for a screenshot, and the chain continues in
            // afterCapture; the loading dialog stays up until the save finishes or a step fails.
            mCustomHelper.isCaptureScreen = true;
            EventBus.getDefault().post(new RefreshRenderEvent());
        }

    }

    @Subscribe
    public void afterCapture(CaptureScreenEvent event) {
        // EventBus delivers on the posting thread by default, so the request is started from the
        // UI thread.
        mActivity.runOnUiThread(() -> {
            requestData(RetrofitHelper.getApi().getOssAccess(Constant.mToken),
                    new CustomObserver<OssAccessBean>() {
                        @Override
                        protected void onSuccess(OssAccessBean response) {
                            // The response supplies the storage path and the temporary credentials
                            // that the upload service is set up with.
                            String ossKey = response.getData().getPath();
                            OssAccessBean.DataBean.AccessBean.CredentialsBean credentials =
                                    response.getData().getAccess().getCredentials();

                            OssService ossService = new OssService();
                            ossService.init(mActivity,
                                    credentials.AccessKeyId,
                                    credentials.AccessKeySecret,
                                    credentials.SecurityToken,
                                    ossKey);
                            uploadImg(ossService, event.screenImgPath);
                        }

                        @Override
                        protected void onFailure(String errorMsg, boolean isNetworkError) {
                            super.onFailure(errorMsg, isNetworkError);
                            // Dismissing here ends the chain; no upload or save follows.
                            LoadDialog.dismiss(mActivity);
                        }
                    });
        });
    }

    final void uploadImg(OssService ossService, String path) {
        // Each counter increment comes before its upload starts, so afterImgUpload compares
        // against the number of uploads begun.
        imgTotalCount++;
        ossService.uploadFile(path, new OssService.UpLoadFileListener() {
            @Override
            public void onSuccess(String imgUrl) {
                // The screenshot's URL becomes the product's capture URL, which is sent with the
                // design.
                mCustomHelper.product.captureUrl = imgUrl;
                afterImgUpload();
            }

            @Override
            public void onFailure(String errorMsg) {
                isUploadFailed = true;
                afterImgUpload();
            }
        });

        // upload local texture images that have no remote URL yet
        for (Component component : mCustomHelper.product.components) {
        TextureInfo.TextureImage tImg = component.textureInfo.image;
            // Only images that exist locally and lack a URL are sent. Storing the returned URL
            // below means a later save skips them, and saveDesign sends the remote address.
            if (tImg != null && TextUtils.isEmpty(tImg.httpURL) && !TextUtils.isEmpty(tImg.filePath)) {
                imgTotalCount++;
                ossService.uploadFile(tImg.filePath, new OssService.UpLoadFileListener() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        tImg.httpURL = imgUrl;
                        afterImgUpload();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        isUploadFailed = true;
                        afterImgUpload();
                    }
                });
            }
        }
    }

    private void afterImgUpload() {
        SystemClock.sleep(3);
        imgCount++;
        MyLog.e("afterImgUpload progress: " + imgTotalCount + " " + imgCount + "   ");
        // The save runs only after every started upload has reported back, and only when none
        // failed. Both counters and the failure are reset for the next save.
        if (imgCount == imgTotalCount) {
            imgTotalCount = 0;
            imgCount = 0;
            if (isUploadFailed) {
                isUploadFailed = false;
                LoadDialog.dismiss(mActivity);
                ToastUtil.show("图片上传失败");
            } else {
                saveDesign();
            }
        }
    }

    private void saveDesign() {
        MyLog.e("component savedesign: ");
        List<ComponentDetail> componentList = new ArrayList<>();
        for (Component component : mCustomHelper.product.components) {
            // Sends only key and board components that have at least one control.
            if (component.type == Constant.TypeKey ||
                    component.type == Constant.TypeBoard) {
                if (component.ctrs.size() > 0) {
                    ComponentDetail detail = new ComponentDetail(component.id);
                    detail.DesignCtrTypeIDs = CustomUtil.getCtrIds(component.ctrs);

                    // The background color is always sent; size and rects are sent only when the
                    // component has an image.
                    DesignDetails.ImageBean imageBean = new DesignDetails.ImageBean();
                    imageBean.backgroundColor = component.textureInfo.backgroundColor;
                    TextureInfo.TextureImage image = component.textureInfo.image;
                    if (image != null) {
                        imageBean.size = Arrays.asList(image.size);
                        imageBean.httpURL = image.httpURL;
                        // The original source rect, when set, is sent in place of the current one.
                        if (image.originSrcRect != null) {
                            imageBean.soruceRect = CustomUtil.rect2List(image.originSrcRect);
                        } else {
                            imageBean.soruceRect = CustomUtil.rect2List(image.soruceRect);
                        }
                        imageBean.destRect = CustomUtil.rect2List(image.destRect);
                    }
                    detail.Image = imageBean;
                    componentList.add(detail);

                }
            }
        }

        // fastjson turns the list into JSON, which is reparsed and reprinted as a JSON array, then
        // Base64 encoded without line breaks.
        String componentsStr = Base64.encodeToString(JSONArray.parseArray(
                JSON.toJSONString(componentList)).toString().getBytes(),
                Base64.NO_WRAP);

        Product product = mCustomHelper.product;
        MyLog.e("product ctrs: " + product.productCtrs.size());
        // The design is stored under the product's item id, together with the capture URL, the
        // product-level control ids, the inverse of the public checkbox and the encoded
        // components.
        SaveDesignData saveDesignData = new SaveDesignData(product.itemId,
                product.captureUrl,
                CustomUtil.getCtrIds(product.productCtrs),
                !cbPublic.isChecked(),
                componentsStr);

        requestData(RetrofitHelper.getApi().saveDesign(Constant.mToken, saveDesignData),
                new CustomObserver<SaveDesignBean>() {
                    @Override
                    protected void onSuccess(SaveDesignBean response) {
                        LoadDialog.dismiss(mActivity);

                        // The returned code is kept on the shared helper, which hides the save
                        // controls.
                        mCustomHelper.designCode = response.getData().getCode();
                        updateShowView();
                        // A submit continues to the order as a new design, and a plain save opens
                        // the design list; both close this screen.
                        if (isSubmit) {
                            toMakeOrder(true);
                            isSubmit = false;
                        } else {
                            toMyDesign();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg, boolean isNetworkError) {
                        super.onFailure(errorMsg, isNetworkError);
                        LoadDialog.dismiss(mActivity);
                    }
                });

    }

    private void toMyDesign() {
        startActivity(new Intent(mActivity, MyDesignActivity.class));
        mActivity.finish();
    }

    /**
     * Its public fields are serialized under these names into the components JSON.
     */
    public class ComponentDetail {
        public int ComponentID;
        public List<Integer> DesignCtrTypeIDs;
        public DesignDetails.ImageBean Image;

        public ComponentDetail(int id) {
            ComponentID = id;
        }
    }

}
