/*
 * Application subclass that, when the process starts, keeps itself in a static field for global
 * access and initialises the user SDK with the app id and the analytics SDK, with automatic page
 * collection.
 */
package cn.drarivel.custom.app;

import android.app.Application;
import android.os.StrictMode;

import cn.drarivel.usercenter.UserSdk;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    public static BaseApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        UserSdk.init(this, Constant.APPID, false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }


    public static BaseApplication getInstance() {
        return instance;
    }

}
