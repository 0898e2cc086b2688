// Stand-in for the RxHttpUtils library (not served by any registry here): thread switching for requests.
package com.allen.library.interceptor;

import android.os.Looper;

import com.allen.library.interfaces.ILoadingView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transformer {

    /** 在 io 线程请求，主线程回调 */
    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return switchSchedulers(null);
    }

    /** 同上；订阅时显示 loadingView，结束或取消时隐藏（都在主线程） */
    public static <T> ObservableTransformer<T, T> switchSchedulers(final ILoadingView loadingView) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (loadingView != null) onMain(loadingView::showLoadingView);
                })
                .doFinally(() -> {
                    if (loadingView != null) onMain(loadingView::hideLoadingView);
                });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(r);
        }
    }
}
