/*
 * Adapts BaseObserver to BaseResponse payloads. Errors show a toast unless isHideToast says not
 * to, then go to onError. Each next value is unwrapped to its data before reaching onSuccess.
 */
package com.galleza.xqsh.observer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * BaseResponse 的观察者：把 data 交给 onSuccess
 */
public abstract class DataObserver<T> extends BaseObserver<BaseResponse<T>> {

    @Override
    public void doOnError(String message) {
        if (!isHideToast() && !TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        onError(message);
    }

    @Override
    public void doOnNext(BaseResponse<T> response) {
        // A null response reaches onSuccess as null, the same as a response without data.
        onSuccess(response == null ? null : response.getData());
    }

    @Override
    public void doOnCompleted() {

    }

    @Override
    public void doOnSubscribe(Disposable disposable) {

    }

    protected abstract void onError(String message);

    protected abstract void onSuccess(T t);
}
