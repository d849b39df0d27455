/*
 * Shows a transparent, non-dimming dialog pinned to the top right that lists price lines in a
 * RecyclerView. setData rewrites each item's name into a display label before passing the list on.
 * The adapter is created on the first call and given the new list on later calls. changeShowStatus
 * toggles visibility, and tapping the root layout dismisses the dialog.
 */
package cn.drarivel.custom.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.PriceItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>description：价格弹窗</p>
 * <p>---------------------------------</p>
 */
public class PriceDialog {
    Dialog priceDetailDialog;
    RecyclerView rvPrice;
    BaseQuickAdapter<PriceItem, BaseViewHolder> priceAdapter;

    public PriceDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_price, null);
        rvPrice = contentView.findViewById(R.id.rv_price);
        rvPrice.setLayoutManager(new LinearLayoutManager(context));
        priceDetailDialog = new Dialog(context, R.style.transparentStyle);
        priceDetailDialog.setContentView(contentView);
        Window dialogWindow = priceDetailDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setDimAmount(0f);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        // Applies the wrap-content size and the top-right gravity to the dialog window.
        priceDetailDialog.onWindowAttributesChanged(lp);

        View rootLayout = contentView.findViewById(R.id.rl_root);
        rootLayout.setOnClickListener(v -> {
            priceDetailDialog.dismiss();
        });
    }


    /**
     * Names are relabelled in place on the caller's own PriceItem objects.
     */
    public void setData(List<PriceItem> priceItems) {
        for (PriceItem priceItem : priceItems) {
            priceItem.name = getItemNameByCtr(priceItem.type, priceItem.name);
        }
        setAdapter(priceItems);
    }

    private void setAdapter(List<PriceItem> priceItems) {
        if (priceAdapter == null) {
            priceAdapter = new BaseQuickAdapter<PriceItem, BaseViewHolder>(R.layout.item_operate_price, priceItems) {
                @Override
                protected void convert(BaseViewHolder helper, PriceItem item) {
                    helper.setText(R.id.tv_name, item.name);
                    // Prices are cast to int, so 12.9 shows as ¥12.
                    helper.setText(R.id.tv_total_price, "¥" + (int) item.totalPrice);
                    // Cap items show only the count; other items show unit price times count.
                    if (item.type == Constant.CtrCapImage) {
                        helper.setText(R.id.tv_price, item.count + "个");
                    } else {
                        helper.setText(R.id.tv_price, "¥" + (int) item.price + " x" + item.count + "个");
                    }
                }
            };
            rvPrice.setAdapter(priceAdapter);
        } else {
            priceAdapter.setNewData(priceItems);
        }
    }


    private String getItemNameByCtr(int type, String itemName) {
        if (type == Constant.CtrCapImage) {     //键帽
            return "【键帽】";
        } else if (type == Constant.CtrBoardImage) { //上盖
            return "【上盖】";
        } else if (type == Constant.CtrItemPreset) {
            String name = itemName.split(" ")[0]
                    .substring(itemName.indexOf("[") + 1, itemName.indexOf("]"));
            return "【" + name + "】" + itemName.split(" ")[1];
        }
        return itemName;
    }


    //显示或者隐藏
    public void changeShowStatus() {
        // Toggles between shown and dismissed.
        if (priceDetailDialog != null && priceDetailDialog.isShowing()) {
            priceDetailDialog.dismiss();
        } else if (priceDetailDialog != null && !priceDetailDialog.isShowing()) {
            priceDetailDialog.show();
        }
    }

}
