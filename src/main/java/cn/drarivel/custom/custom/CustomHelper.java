/*
 * Holds the editing state of one customisation screen and applies colour, delete and image-upload
 * actions to the components of the loaded product. Each action finds a control of the needed type
 * with getCtrOfType, points it at the component's TextureInfo, changes that TextureInfo and
 * attaches the control with Component.addCtr. Most methods return early while product is null;
 * selectComponent reads product.components at once, so product must be set before it is called.
 * The upload path hands the chosen component to CustomUtil statics, which the photo picker flow
 * relies on.
 */
package cn.drarivel.custom.custom;

import android.graphics.Color;

import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.Product;
import cn.drarivel.custom.ui.activity.CustomActivity;
import cn.drarivel.custom.utils.MyLog;

import com.threed.jpct.Object3D;

import java.util.ArrayList;
import java.util.List;

public class CustomHelper {


    /**
     * Only the activity, item id and design code are set here; product stays null until assigned.
     */
    public CustomHelper(CustomActivity activity, int itemId, String designCode) {
        this.itemId=itemId;
        this.designCode=designCode;
        this.activity = activity;
    }


    public CustomActivity activity;

    public Ctr defaultItemCtr;
    public Product product;
    public String designCode;
    public int itemId;
    public double designPrice;
    public boolean isCaptureScreen;
    /**
     * 0 means no colour chosen; selectComponent applies it only when it is positive.
     */
    public int selectedColor;
    public List<Integer> colors = new ArrayList<>();
    public List<Ctr> ctrList = new ArrayList<>();
    /**
     * Mode flags read by selectComponent; more than one may be on, and each is applied in turn.
     */
    public boolean isDeleteActive;
    public boolean isUploadKeyActive;
    public boolean isUploadBoardActive;

    public void operateDone() {
        activity.showOperateNav(true);
    }

    public void addProductCtr(Ctr ctr) {
        MyLog.e("addProductCtr: ----------");
        // Without a loaded product the Ctr is dropped.
        if (product != null) {
            product.addCtr(ctr);
        }
    }

    public void setProductName(String name){
        activity.setModelName(name);
    }

    /**
     * 拖动，选中键盘判断
     *
     * @param canDrag 是否可拖动
     */
    public void changeEditType(boolean canDrag) {
        if (product == null) {
            return;
        }
        for (Component com : product.components) {
            // Only keys change: COLLISION_CHECK_OTHERS lets collision checks hit them,
            // COLLISION_CHECK_NONE leaves them out.
            if (com.type == Constant.TypeKey) {
                com.obj3.setCollisionMode(canDrag ? Object3D.COLLISION_CHECK_OTHERS : Object3D.COLLISION_CHECK_NONE);
            }
        }
    }


    public void chooseArea(int chooseColor, int chooseType) {
        if (product == null) {
            return;
        }
        for (Component item : product.components) {

            // GroupNone targets every key; any other value targets components whose group equals
            // it, whatever their type.
            if (chooseType == Constant.GroupNone) {
                if (item.type != Constant.TypeKey) {
                    continue;
                }
            } else {
                if (item.group != chooseType) {
                    continue;
                }
            }

            // Looked up without a component, so each match gets the same Ctr from ctrList, or a
            // fresh one if none exists. Its textureInfo is set to the item's own TextureInfo
            // object, so the colour write changes the item's texture directly.
            Ctr capCtr = getCtrOfType(Constant.CtrCapImage);
            capCtr.textureInfo = item.textureInfo;
            capCtr.textureInfo.backgroundColor = chooseColor;
            item.addCtr(capCtr);
        }
    }

    public void selectComponent(int comId) {

        // Nothing to do unless a colour is chosen or delete or upload mode is on.
        if (selectedColor == 0 && !isDeleteActive && !isUploadKeyActive) {
            return;
        }

        for (Component item : product.components) {
            // The loop does not stop at a match, so every component with this id is handled.
            if (item.id == comId) {
                Ctr capCtr = getCtrOfType(Constant.CtrCapImage, item);
                capCtr.textureInfo = item.textureInfo;
                if (selectedColor > 0) {
                    capCtr.textureInfo.backgroundColor = selectedColor;
                    item.addCtr(capCtr);
                }
                if (isDeleteActive) {
                    // Runs after the colour step, so with both on, a key that has an image ends
                    // transparent. A key without an image is left as it is.
                    if (capCtr.textureInfo.image != null) {
                        capCtr.textureInfo.image = null;
                        capCtr.textureInfo.backgroundColor = Color.TRANSPARENT;
                        item.addCtr(capCtr);
                    }
                }

                if (isUploadKeyActive) {
                    // The target is stored in CustomUtil before the gallery opens, because the
                    // picked image only comes back later as an activity result.
                    CustomUtil.selectedComp = item;
                    CustomUtil.selectedProduct = product;
                    CustomUtil.choosePhoto(activity);
                }

            }
        }

    }

    private List<Integer> newCtrValue(int color) {
        List<Integer> cValues = new ArrayList<>();
        cValues.add(color);
        return cValues;
    }


    /**
     * Returns the last Ctr in ctrList with this ID, or null.
     */
    public Ctr getCtrById(int id) {
        return CustomUtil.getCtrById(id, ctrList);
    }

    public Ctr getCtrOfType(int ctrType) {
        return getCtrOfType(ctrType, null);
    }

    /**
     * Looks in the component's ctrs first, then in ctrList. The loops do not break, so the last
     * match in a list wins. Example: no type-2 Ctr on the item and two in ctrList returns the
     * second. If nothing matches, a new Ctr of that type is returned and is not added to any list.
     */
    public Ctr getCtrOfType(int ctrType, Component item) {
        Ctr ctr = null;

        if (item != null) {
            for (Ctr ctrI : item.ctrs) {
                if (ctrI.CtrType == (ctrType)) {
                    ctr = ctrI;
                }
            }
        }

        if (ctr == null) {

            for (Ctr ctrI : ctrList) {
                if (ctrI.CtrType == (ctrType)) {
                    ctr = ctrI;
                }
            }
        }

        if (ctr == null) {
            ctr = new Ctr();
            ctr.CtrType = ctrType;
        }


        return ctr;
    }


}
