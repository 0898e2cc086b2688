/*
 * Follows the same flow as the typed observer, fixed to String values. doOnError shows a toast
 * with a non-empty error message unless isHideToast() returns true, then passes the message to
 * onError. Each string goes to onSuccess, and completion and subscription do nothing.
 */
package com.galleza.xqsh.observer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;

public abstract class StringObserver extends BaseObserver<String> {

    @Override
    public void doOnError(String message) {
        if (!isHideToast() && !TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        onError(message);
    }



    @Override
    public void doOnNext(String t) {
        onSuccess(t);
    }

    @Override
    public void doOnCompleted() {

    }

    @Override
    public void doOnSubscribe(Disposable disposable) {

    }

    protected abstract void onError(String message);


    protected abstract void onSuccess(String t);

}
