/*
 * RxJava observer base for BaseBean responses: each emitted bean goes to onSuccess or onFailure by
 * its code, stream errors go to onFailure flagged as network errors, and completion calls
 * onFinish. Subclasses must implement onSuccess; the default onFailure shows a toast and logs.
 */
package cn.drarivel.custom.api;

import cn.drarivel.custom.model.bean.BaseBean;
import cn.drarivel.custom.utils.MyLog;
import cn.drarivel.custom.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class CustomObserver<T extends BaseBean> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull T bean) {
        // Only code 0 means success; any other code reaches onFailure with isNetworkError false.
        if (bean.getCode() == 0) {
            onSuccess(bean);
        } else {
            onFailure(bean.getMessage(), false);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The failure message is the throwable's toString, so it includes the exception class
        // name.
        onFailure(e.toString(), true);
    }

    @Override
    public void onComplete() {
        // RxJava ends a stream with either onComplete or onError, so onFinish does not run after
        // an error.
        onFinish();
    }

    protected abstract void onSuccess(T bean);

    protected void onFailure(String msg, boolean isNetworkError) {
        ToastUtil.show(msg);
        MyLog.e("failure: ", msg);
    }

    protected void onFinish() {

    }

}
