/*
 * Keeps a product's dimensions, assets and product-wide Ctrs, and pushes each new or changed Ctr
 * to all its components. addCtr finds the Ctr's slot with CustomUtil.indexCtr. A new slot is
 * appended, a slot holding a different ID is replaced in place, and a slot with the same ID is
 * left alone. Each accepted Ctr is applied to every component with isSingle false.
 */
package cn.drarivel.custom.model;

import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.event.CustomChangeEvent;
import cn.drarivel.custom.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Product {

    public int itemId;
    public String itemUvPath;
    public String fontImageUrl;
    public boolean isSide;
    public double keyRuleSize;

    public double boardWidth;//板子长
    public double boardHeight;//板子宽
    public String captureUrl;

    public List<Ctr> productCtrs = new ArrayList<>();
    public List<Component> components = new ArrayList<>();

    public Product() {
    }

    public Product(int itemId, String itemUvPath, boolean isSide, double keyRuleSize, String fontImageUrl) {
        this.itemId = itemId;
        this.itemUvPath = itemUvPath;
        this.isSide = isSide;
        this.keyRuleSize = keyRuleSize;
        this.fontImageUrl = fontImageUrl;
    }

    public void addCtr(Ctr ctr) {
        int index = CustomUtil.indexCtr(productCtrs, ctr);
        MyLog.e("addProduct ctr: " + index);
        if (index < 0) {
            productCtrs.add(ctr);
            addComponentCtr(ctr);
        } else if (ctr.ID != productCtrs.get(index).ID) {
            productCtrs.remove(index);
            productCtrs.add(index, ctr);
            addComponentCtr(ctr);
        }
    }

    private void addComponentCtr(Ctr ctr) {
        for (Component component : components) {
            component.addCtr(ctr, false);
        }
        // One event is posted after the loop, so listeners hear of item presets too, since the
        // component path posts none for them.
        EventBus.getDefault().post(new CustomChangeEvent(false));
    }
}
