/*
 * Observer for typed results: doOnError shows a toast with a non-empty error message unless
 * isHideToast() returns true, then passes the message to onError. Each value goes to onSuccess,
 * while the completion and subscription hooks do nothing.
 */
package com.galleza.xqsh.observer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> extends BaseObserver<T> {

    @Override
    public void doOnError(String message) {
        if (!isHideToast() && !TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        onError(message);
    }



    @Override
    public void doOnNext(T t) {
        onSuccess(t);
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
