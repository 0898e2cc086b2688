// Stand-in for the RxHttpUtils library (not served by any registry here): observer callbacks.
package com.allen.library.interfaces;

import io.reactivex.disposables.Disposable;

public interface ISubscriber<T> {

    void doOnSubscribe(Disposable d);

    void doOnError(String errorMsg);

    void doOnNext(T t);

    void doOnCompleted();
}
