/*
 * Base fragment mirroring the activity base. Its EventBus registration spans onCreate to
 * onDestroy, while the view inflated from getLayoutId is bound with ButterKnife in onViewCreated
 * and unbound in onDestroyView, so bindings follow the view's lifetime rather than the fragment's.
 * initView and initData run after binding each time a view is created. requestData subscribes on
 * the io scheduler, observes on the main thread and stops with the fragment lifecycle.
 */
package cn.drarivel.custom.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.drarivel.custom.event.EmptyEvent;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseRxFragment extends RxFragment {

    private Unbinder bind;
    /**
     * Package-private reference to the latest inflated root view; it is not cleared in
     * onDestroyView.
     */
    View parentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        parentView = inflater.inflate(getLayoutId(), container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
        }
    }

    protected abstract int getLayoutId();


    protected void initData() {

    }

    protected void initView(Bundle savedInstanceState) {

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
