/*
 * Builds Component objects from a ProductConfig by loading OBJ meshes from assets with the jPCT
 * Loader and placing them at configured positions. initComponents sets the base path, switch file
 * name and switch lift that the later helpers read, so it must run before them. Each mesh file is
 * read once and cached in the static Constant.obj3sMap. Each component's main and switch objects
 * are new Object3D instances built from the cached parts, while its extra parts are the cached
 * instances themselves.
 */
package cn.drarivel.custom.custom;

import android.text.TextUtils;

import cn.drarivel.custom.app.BaseApplication;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.ProductConfig;
import cn.drarivel.custom.utils.MyLog;

import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Obj3Loader {
    /**
     * Defaults; initComponents overwrites all three from the config.
     */
    private String obj3FilePath = "models/files/";
    private String switchFileName = "switch";
    private int switchToCap;

    /**
     * 根据配置文件初始化Component数组
     *
     * @param productConfig 产品配置
     */
    public List<Component> initComponents(ProductConfig productConfig) {
        this.obj3FilePath = productConfig.path;
        this.switchFileName = productConfig.meshesSwitchFile.path;
        this.switchToCap = productConfig.switchHeightToCap;

        List<Component> components = new ArrayList<>();
        // Entries with an empty mesh_file are skipped. textureSize comes from the meshesFile entry
        // keyed by that file name, and font_img holds width then height.
        for (Map.Entry<Integer, ProductConfig.EasyComponent> entry : productConfig.easyComponents.entrySet()) {
            ProductConfig.EasyComponent easyComponent = entry.getValue();
            if (TextUtils.isEmpty(easyComponent.mesh_file)) {
                continue;
            }
            Component component = new Component(entry.getKey(), easyComponent.type, easyComponent.group);
            component.textureSize = productConfig.meshesFile.get(easyComponent.mesh_file).textureSize;
            if (easyComponent.font_img != null) {
                component.fontScalW = easyComponent.font_img.get(0).intValue();
                component.fontScalH = easyComponent.font_img.get(1).intValue();
            }
            components.add(initComObj3s(component, entry.getValue()));
        }
        return components;
    }

    /**
     * 初始化组件的3D模型
     */
    private Component initComObj3s(Component component, ProductConfig.EasyComponent easyCom) {
        //位置，
        component.position = easyCom.position;

        String fileName = easyCom.mesh_file;
        //缓存3dObj
        preSaveObjs(fileName);
        Object3D objArr[] = Constant.obj3sMap.get(fileName);
        // A key gets the first part of its mesh plus the top and bottom parts of the shared switch
        // file.
        if (component.type == Constant.TypeKey) {//开关
            component.obj3 = new Object3D(objArr[0]);
            preSaveObjs(switchFileName);
            // In the switch file, index 1 is the top part and index 0 the bottom part. Both are
            // later raised by switchToCap on y.
            component.switchObj3T = new Object3D(Constant.obj3sMap.get(switchFileName)[1]);
            component.switchObj3B = new Object3D(Constant.obj3sMap.get(switchFileName)[0]);
        } else {
            // Other types: a single-part file is used directly. With more parts, index 1 becomes
            // the main object and all others go to otherObj3s, so 3 parts give main [1] and others
            // [0] and [2].
            if (objArr.length == 1) {
                component.obj3 = new Object3D(objArr[0]);
            } else {
                component.obj3 = new Object3D(objArr[1]);
                for (int i = 0; i < objArr.length; i++) {
                    if (i == 1) {
                        continue;
                    }
                    component.otherObj3s.add(objArr[i]);
                }
            }
        }

        //位置
        if (easyCom.position != null) {
            component.obj3.translate(easyCom.position.get(0).floatValue(), easyCom.position.get(1).floatValue(), easyCom.position.get(2).floatValue());
            if (component.type == Constant.TypeKey) {//开关
                component.switchObj3T.translate(easyCom.position.get(0).floatValue(), easyCom.position.get(1).floatValue() + switchToCap, easyCom.position.get(2).floatValue());
                component.switchObj3B.translate(easyCom.position.get(0).floatValue(), easyCom.position.get(1).floatValue() + switchToCap, easyCom.position.get(2).floatValue());
            }
        }

        // MyRenderer parses this name on a tap to recover the component id.
        component.obj3.setName(fileName + "T" + component.id);
        return component;
    }


    /**
     * 预加载并缓存到静态Map 减少IO读取
     */
    private void preSaveObjs(String fileName) {
        // A failed load is not cached, so it is retried on the next call and the map lookup
        // returns null meanwhile.
        if (!Constant.obj3sMap.containsKey(fileName)) {
            Object3D[] obj3Models = getObjs(obj3FilePath + fileName);
            if (obj3Models != null) {
                Constant.obj3sMap.put(fileName, obj3Models);
            }
        }
    }

    /**
     * 从assets中读取3D模型文件
     */
    private Object3D[] getObjs(String objName) {
        try {
            // Opens the asset at the path plus ".obj" and loads it with no material stream and
            // scale 1. Only an IOException is caught, and it yields null.
            InputStream is = BaseApplication.getInstance().getAssets().open(objName + ".obj");
            // 读取obj文件
            Object3D objectArr[] = Loader.loadOBJ(is, null, 1);
            is.close();
            return objectArr;
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e("getObjs error: ", e.toString());
        }
        return null;
    }

}
