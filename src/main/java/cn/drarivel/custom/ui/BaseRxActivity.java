/*
 * Base activity that fixes a start-up order for subclasses: it inflates the layout from
 * getLayoutId, binds views with ButterKnife, calls initView, initData and initStatusBar, then
 * registers with EventBus. onDestroy undoes the binding, the EventBus registration and the
 * ImmersionBar state. requestData runs an Observable on the io scheduler, delivers results on the
 * main thread and ties the subscription to the activity lifecycle.
 */
package cn.drarivel.custom.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.drarivel.custom.event.EmptyEvent;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseRxActivity extends RxAppCompatActivity {

    private Unbinder bind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated; initView then sees bound fields.
        bind = ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
        initStatusBar();
        // Registered after the init hooks, so no event reaches the activity before its views and
        // data are set up.
        EventBus.getDefault().register(this);
    }

    protected abstract int getLayoutId();

    protected void initData() {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected void initStatusBar() {
        ImmersionBar.with(this).init();
    }

    protected void initDarkStatusBar() {
        // Dark status bar icons arrived with API 23, so older versions get a translucent dark bar
        // colour instead of dark font.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ImmersionBar.with(this).autoDarkModeEnable(true).statusBarColor("#b3222222").init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }

    protected void initAutoSizeLand(){
        // Adapts density to a 375 design size; the last argument picks width (true) or height
        // (false) as the base.
        AutoSize.autoConvertDensity(this, 375f, false);
    }

    protected void initAutoSizePortrait(){
        AutoSize.autoConvertDensity(this, 375f, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }

    public void requestData(Observable observable, Observer subscribeWith) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(subscribeWith);
    }

    @Subscribe
    public void onEmptyEvent(EmptyEvent event) {

    }
}
