/*
 * Holds one component's 3D objects, texture state and applied Ctrs, and redraws its models when a
 * Ctr is added. addCtr records or replaces the Ctr in ctrs. It then either adopts the Ctr's
 * TextureInfo and rebuilds the cap texture, or copies the item color and recolors the secondary
 * objects. The cap texture comes through TextureUtil in one of three ways: a default colored
 * texture, a texture from an in-memory bitmap, or a texture from a bitmap Glide downloads. A
 * CustomChangeEvent is posted on EventBus once that texture is set.
 */
package cn.drarivel.custom.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.drarivel.custom.app.BaseApplication;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.custom.TextureUtil;
import cn.drarivel.custom.event.CustomChangeEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Component {
    public int id;
    public int type;
    public int group;
    public List<Float> position;
    public int fontScalW = 1;
    public int fontScalH = 1;
    public int scaleTextureSize = 1024;
    public TextureInfo switchTextureInfo;
    public String name;
    /**
     * Main model for the cap texture; TextureUtil.setObjTexture always receives it together with
     * name.
     */
    public Object3D obj3;
    public List<Object3D> otherObj3s = new ArrayList<>();
    /**
     * Applied Ctrs in order; item presets never go in here.
     */
    public List<Ctr> ctrs = new ArrayList<>();
    public TextureInfo textureInfo = new TextureInfo();

    // 开关元件对象
    public ProductConfig.TextureSize textureSize;
    public Object3D switchObj3T, switchObj3B;//开关的头 和 脚 的模型对象

    public Component() {
    }

    public Component(int id, int type, int group) {
        this.id = id;
        this.type = type;
        this.group = group;                                        // 元件分组
        // Texture name used for obj3; for example, id 12 gives comp_12.
        this.name = "comp_" + id;
    }

    /**
     * Single-component call, so the posted event carries true.
     */
    public void addCtr(Ctr ctr) {
        addCtr(ctr, true);
    }

    /**
     * isSingle is passed into the CustomChangeEvent posted after the texture change. Product
     * passes false when it applies one Ctr to every component.
     */
    public void addCtr(Ctr ctr, boolean isSingle) {
        // Light and logo components take no Ctr at all, so nothing is recorded and no texture
        // changes.
        if (type == Constant.TypeLight || type == Constant.TypeLogo) return;
        // 类型 8 不记录到元件的加工列表，同类型的加工原位替换
        if (ctr.CtrType != Constant.CtrItemPreset) {
            // A Ctr that indexCtr matches takes the matched entry's slot, which keeps the list
            // order.
            int index = CustomUtil.indexCtr(ctrs, ctr);
            if (index < 0) {
                ctrs.add(ctr);
            } else {
                ctrs.remove(index);
                ctrs.add(index, ctr);
            }
        }
        switch (ctr.CtrType) {
            case Constant.CtrCapImage:
            case Constant.CtrBoardImage: // 键帽纹理改变
                // The Ctr's TextureInfo is shared, not copied, so a later item preset Ctr writes its
                // itemColor into this same object.
                textureInfo = ctr.textureInfo;
                changeKeyCapTexture(isSingle);
                break;
            case Constant.CtrItemPreset://轴底颜色改变
                // Equal colors stop here with no redraw. For example, a preset with color 0 on a
                // fresh component does nothing, because itemColor starts at 0. This path posts no
                // event itself; Product posts one after looping over its components.
                if (textureInfo.itemColor != ctr.textureInfo.itemColor) {
                    textureInfo.itemColor = ctr.textureInfo.itemColor;
                    changeItemTexture(isSingle);
                }
                break;
        }
    }

    //键帽改色
    private void changeKeyCapTexture(boolean isSingle) {
        if (textureInfo.image == null) {
            // Only a positive backgroundColor is used: with backgroundColor 0 and itemColor 7, the
            // texture is built from 7.
            TextureUtil.setDefaultTexture(this, textureInfo.backgroundColor > 0 ? textureInfo.backgroundColor : textureInfo.itemColor);
            EventBus.getDefault().post(new CustomChangeEvent(isSingle));
        } else {
            if (textureInfo.image.bitmap != null) {
                //更改键帽颜色
                setNetBitmapTexture(isSingle);
            } else if (!TextUtils.isEmpty(textureInfo.image.httpURL)) {
                // The load runs asynchronously, so the texture and the event come only after
                // addCtr has returned.
                Glide.with(BaseApplication.instance)
                        .load(textureInfo.image.httpURL)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    // The downloaded bitmap is passed in directly, and this event
                                    // always carries false, whatever isSingle the caller gave.
                                    setNetBitmapTexture(resource, false);
                                }
                            }
                        });
            }
        }
    }

    private void setNetBitmapTexture(Bitmap bitmap, boolean isSingle) {
        Texture texture = TextureUtil.getComponentImgTexture(this, bitmap);
        TextureUtil.setObjTexture(obj3, name, texture);
        EventBus.getDefault().post(new CustomChangeEvent(isSingle));
    }

    private void setNetBitmapTexture(boolean isSingle) {
        Texture texture = TextureUtil.getComponentImgTexture(this);
        TextureUtil.setObjTexture(obj3, name, texture);//设置键帽
        EventBus.getDefault().post(new CustomChangeEvent(isSingle));//回调改变颜色
    }

    private void changeItemTexture(boolean isSingle) {
        int newItemColor = textureInfo.itemColor;
        for (Object3D obj : otherObj3s) {
            // Texture names come from the color, so color 3 gives texture_3 and objects of one
            // color share a name.
            TextureUtil.setObjColorTexture(obj, "texture_" + newItemColor, newItemColor);
        }

        // The cap is redrawn as well, because with no image its default texture may be built from
        // the new itemColor.
        if (textureInfo.image == null) {
            TextureUtil.setDefaultTexture(this, textureInfo.backgroundColor > 0 ? textureInfo.backgroundColor : textureInfo.itemColor);
        } else {
            Texture texture = TextureUtil.getComponentImgTexture(this); //创建键帽自定义纹理
            TextureUtil.setObjTexture(obj3, name, texture); //设置键帽
        }
    }
}
