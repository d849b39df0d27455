/*
 * Fragment that loads a product's 3D model into a GLSurfaceView and textures it from a saved
 * design or from defaults. initData parses the item's local JSON config on a worker thread and
 * stores the built Product in the shared CustomHelper. It then sets the renderer on the UI thread.
 * When a RenderFinishEvent arrives, the cover is hidden and textures are applied once the helper's
 * control list is filled. RefreshRenderEvent redraws the model on demand.
 */
package cn.drarivel.custom.ui.fragment;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.api.CustomObserver;
import cn.drarivel.custom.api.RetrofitHelper;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.custom.MyRenderer;
import cn.drarivel.custom.custom.Obj3Loader;
import cn.drarivel.custom.custom.TextureUtil;
import cn.drarivel.custom.event.DesignCodeChangeEvent;
import cn.drarivel.custom.event.NetItemCtrEvent;
import cn.drarivel.custom.event.RefreshRenderEvent;
import cn.drarivel.custom.event.RenderFinishEvent;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.Product;
import cn.drarivel.custom.model.ProductConfig;
import cn.drarivel.custom.model.TextureInfo;
import cn.drarivel.custom.model.bean.DesignDetails;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.MyLog;
import cn.drarivel.custom.utils.ToastUtil;
import cn.drarivel.custom.view.LoadDialog;

import com.alibaba.fastjson.JSON;
import com.badoo.mobile.util.WeakHandler;
import com.threed.jpct.Object3D;
import com.threed.jpct.util.AAConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomFragment extends BaseCustomFragment {


    @BindView(R.id.glsv)
    GLSurfaceView mGLView;
    @BindView(R.id.tv_cover)
    TextView tvCover;

    /**
     * Stays null until initProduct's UI-thread step builds it, which is why resetData checks it.
     */
    private MyRenderer mRenderer = null;
    private Product mProduct;
    /**
     * Carries the delayed texture steps; the 50 ms posts below all go through it.
     */
    WeakHandler weakHandler = new WeakHandler();

    /**
     * Created only by the helper constructor; the no-argument constructor leaves it null.
     */
    private Obj3Loader mLoader;

    public CustomFragment() {
        super();
    }

    public CustomFragment(CustomHelper customHelper) {
        super(customHelper);
        mLoader = new Obj3Loader();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LoadDialog.show(mActivity);
        initGlView();
    }

    private void initGlView() {
        // Asks for a 16-bit depth buffer with 4-sample multisampling and takes the first of at
        // most one matching config. This chooser stays in effect only when Build.BRAND is exactly
        // "OPPO". On any other brand the call below replaces it with AAConfigChooser, since the
        // last chooser set before setRenderer is the one used.
        mGLView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
            @Override
            public javax.microedition.khronos.egl.EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
                int attributes[] = {
                        EGL10.EGL_DEPTH_SIZE, 16,
                        EGL10.EGL_SAMPLE_BUFFERS, 0x0001,
                        EGL10.EGL_SAMPLES, 0x0004,
                        EGL10.EGL_NONE
                };
                EGLConfig[] configs = new EGLConfig[1];
                int[] configCounts = new int[1];
                egl.eglChooseConfig(display, attributes, configs, 1, configCounts);
                return configs[0];
            }
        });
        // A translucent surface lets content behind it show once the background is set to
        // transparent.
        mGLView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Opaque grey shows while the model loads; showGlView switches it to transparent.
        mGLView.setBackgroundColor(Color.parseColor("#ebebeb"));
        if (!Build.BRAND.equals("OPPO")) {
            mGLView.setEGLConfigChooser(new AAConfigChooser(mGLView));
        }
    }

    @Subscribe
    public void refreshRender(RefreshRenderEvent event) {
        if (mGLView != null) {
            mGLView.requestRender();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        initProduct();
    }

    /**
     * Reset after the config is parsed, so the log in showGlView times only the stage from
     * renderer setup to the render finishing.
     */
    long initTime;

    private void initProduct() {
        initTime = System.currentTimeMillis();
        MyLog.e("product init: ");
        // Reading and parsing the JSON and building the components run off the UI thread; only the
        // GL view calls go back to it through runOnUiThread.
        new Thread(() -> {
            String productName = CustomUtil.getProductName(itemId);
            String json = CommonUtils.getLocalJson(mActivity, productName);
            ProductConfig pConfig = JSON.parseObject(json, ProductConfig.class);
            // The parsed config is also kept in the static CustomUtil.pConfig for other code to
            // read.
            CustomUtil.pConfig = pConfig;
            mProduct = new Product(itemId, pConfig.itemUvPath, pConfig.isSurvey, pConfig.keyRuleSize, pConfig.fontImageUrl);
            mProduct.components = mLoader.initComponents(pConfig);
            MyLog.e("product init finish: " + (System.currentTimeMillis() - initTime));
            initTime = System.currentTimeMillis();
            mCustomHelper.product = mProduct;
            mActivity.runOnUiThread(() -> {
                mGLView.setVisibility(View.VISIBLE);
                mRenderer = new MyRenderer(mProduct.components, mCustomHelper);
                // setRenderer must come before setRenderMode, which needs the GL thread that
                // setRenderer starts. With RENDERMODE_WHEN_DIRTY a frame is drawn only on request,
                // as refreshRender does.
                mGLView.setRenderer(mRenderer);
                mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            });
        }).start();


    }

    @Subscribe
    public void showGlView(RenderFinishEvent event) {
        MyLog.e("product load finish: " + (System.currentTimeMillis() - initTime));
        // EventBus subscribers run on the posting thread by default. The dialog, background and
        // cover changes are therefore posted to the UI thread, and texture setup is delayed 50 ms
        // on weakHandler.
        mActivity.runOnUiThread(() -> {
            LoadDialog.dismiss(mActivity);
            if (mGLView != null) {
                mGLView.setBackgroundColor(Color.TRANSPARENT);
                tvCover.setVisibility(View.GONE);
                weakHandler.postDelayed(this::initTextureData, 50);

            }
        });

    }

    /**
     * Counts polls for the control list and is never reset. With the post-increment, values 0 to
     * 99 repost, giving 100 waits of 50 ms. At 100, setup goes ahead even if the list is still
     * empty.
     */
    private int ctrWaits;

    private void initTextureData() {
        // The defaults (defaultItemCtr) and a saved design's control ids come from the item's
        // controls, which the board tab fetches into the helper: wait for them, up to 5 s.
        if (mCustomHelper.ctrList.isEmpty() && ctrWaits++ < 100) {
            weakHandler.postDelayed(this::initTextureData, 50);
            return;
        }
        // Texture setup runs before any setTexture call below. With a design code the request is
        // asynchronous, so loadInitTexture's fixed textures are applied first and the design's
        // textures arrive later.
        TextureUtil.initTexture();
        if (!TextUtils.isEmpty(designCode)) {
            getDesignInfo();
        } else {
            loadDefaultTexture();
        }
        loadInitTexture();
    }

    private void loadInitTexture() {
        // Fixed textures by type: both switch objects of a key, the logo and the light; other
        // types are left as they are.
        for (Component component : mProduct.components) {
            switch (component.type) {
                case Constant.TypeKey:
                    component.switchObj3T.setTexture("texture_black");
                    component.switchObj3B.setTexture("texture_black");
                    break;
                case Constant.TypeLogo:
                    component.obj3.setTexture("texture_logo");
                    break;
                case Constant.TypeLight:
                    component.obj3.setTexture("texture_light");
                    break;
            }
        }
    }

    /**
     * A default item control from the helper takes over completely: it is applied through
     * addProductCtr, and no per-component texture is set here.
     */
    private void loadDefaultTexture() {
        if (mCustomHelper.defaultItemCtr != null) {
            mCustomHelper.addProductCtr(mCustomHelper.defaultItemCtr);
            return;
        }
        for (Component component : mProduct.components) {
            if (component.type == Constant.TypeKey) {
                // Keys get the white item colour through TextureUtil; every other component type
                // gets a flat texture.
                TextureUtil.setDefaultTexture(component, Constant.whiteItemColor);
            } else {
                // item30s gets black on its main and other objects; every other item gets white.
                if (mProduct.itemId == Constant.item30s) {
                    component.obj3.setTexture("texture_black");
                    for (Object3D obj3D : component.otherObj3s) {
                        obj3D.setTexture("texture_black");
                    }
                } else {
                    component.obj3.setTexture("texture_white");
                    for (Object3D obj3D : component.otherObj3s) {
                        obj3D.setTexture("texture_white");
                    }
                }
            }
        }
    }

    private void getDesignInfo() {
        // Fetches the saved design for designCode using the global token.
        requestData(RetrofitHelper.getApi().getDesignDetail(Constant.mToken, designCode), new CustomObserver<DesignDetails>() {
            @Override
            protected void onSuccess(DesignDetails designDetails) {
                setNetTexture(designDetails.getData());
            }

            @Override
            protected void onFailure(String errorMsg, boolean isNetWorkError) {
                // A network error keeps the design code; any other failure clears it, posts the
                // change and shows "design code does not exist". Both paths then load the default
                // textures, and the fixed ones over them as the path without a code does.
                if (isNetWorkError) {
                    super.onFailure(errorMsg, isNetWorkError);
                } else {
                    mCustomHelper.designCode = "";
                    EventBus.getDefault().post(new DesignCodeChangeEvent());
                    ToastUtil.show("设计码不存在");
                }
                loadDefaultTexture();
                loadInitTexture();
            }
        });
    }

    /**
     * Applies a fetched design. It stores the price and applies each default control, using its
     * first value as the item colour. Then, for every detail, it finds the component with the same
     * id and sets its background colour, its image when there is an http URL, and its design
     * controls. Null data leaves the model with only the fixed textures.
     */
    private void setNetTexture(DesignDetails.DataBean data) {
        MyLog.e("setNetTexture: -----------------");
        if (data == null) return;
        mCustomHelper.designPrice = data.Price;
        for (Integer ctrId : data.DefaultCtrs) {
            Ctr ctr = mCustomHelper.getCtrById(ctrId);
            ctr.textureInfo.itemColor = ctr.Value.get(0);
            mProduct.addCtr(ctr);
            EventBus.getDefault().post(new NetItemCtrEvent(ctr));
        }
        for (DesignDetails.DataBean.DetailsBean detailsBean : data.Details) {
            for (Component component : mProduct.components) {
                if (component.id == detailsBean.ComponentID) {
                    component.textureInfo.backgroundColor = detailsBean.Image.backgroundColor;
                    if (!TextUtils.isEmpty(detailsBean.Image.httpURL)) {
                        transComponent(component, data.IsOld, detailsBean.Image);
                    }
                    for (Integer ctrId : detailsBean.DesignCtrTypeIDs) {
                        Ctr ctr = mCustomHelper.getCtrById(ctrId);
                        // Each control is given the component's own textureInfo object, so the
                        // control and the component share one instance.
                        ctr.textureInfo = component.textureInfo;
                        component.addCtr(ctr,false);
                    }
                }
            }
        }

    }

    private void transComponent(Component component, boolean isOld, DesignDetails.ImageBean image) {
        //对旧优化方式对设计图进行处理
        int ptL = 0;
        int ptR = 0;
        int ptT = 0;
        int ptB = 0;
        // Old-format designs are shifted by fixed margins: 34 left and right, 4 at the top, 30 at
        // the bottom.
        if (isOld) {
            ptL = ptR = 34;
            ptT = 4;
            ptB = 30;
        }
        // TextureImage is an inner class, so a new TextureInfo is built only to serve as its outer
        // instance.
        TextureInfo.TextureImage textureImage = new TextureInfo().new TextureImage();
        textureImage.httpURL = image.httpURL;
        textureImage.size = new Integer[]{image.size.get(0), image.size.get(1)};
        textureImage.soruceRect = CustomUtil.list2Rect(image.soruceRect);
        // The third and fourth values lose both opposite margins. Example: destRect [0, 0, 600,
        // 400] with isOld gives Rect(34, 4, 532, 366); without isOld it gives Rect(0, 0, 600,
        // 400).
        textureImage.destRect = new Rect(
                image.destRect.get(0) + ptL,
                image.destRect.get(1) + ptT,
                image.destRect.get(2) - ptR - ptL,
                image.destRect.get(3) - ptB - ptT);
        component.textureInfo.image = textureImage;
    }

    /**
     * Forwards touches from the host to the renderer, which exists only after initProduct's
     * UI-thread step.
     */
    public void onTouch(MotionEvent event) {
        mRenderer.onTouchEvent(event);
    }

    /**
     * Clears the renderer's objects if it has been built, then resets TextureUtil's shared state.
     */
    public void resetData() {
        if (mRenderer != null) {
            mRenderer.clearObjs();
        }
        TextureUtil.resetData();
    }
}
