/*
 * Base RxJava observer that registers each subscription with RxHttpManager under setTag() and
 * passes each value to doOnNext. It reduces every error to an ApiException whose message goes to
 * doOnError. A code equal to ACCESS_TOKEN_AUTHENTICATION_FAILED first posts an Event with a fixed
 * id on the event bus. Subclasses supply the doOn hooks and may override setTag and isHideToast.
 */
package com.galleza.xqsh.observer;

import com.allen.library.interfaces.ISubscriber;
import com.allen.library.manage.RxHttpManager;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 *     name     : BaseObserver
 *     desc     : 自定义观察者  所有观察者都要继承此类
 *     describe : 此处进行了异常的处理和抽取，业务逻辑交给子类处理doOnNext
 * </pre>
 */

public abstract class BaseObserver<T> implements Observer<T>, ISubscriber<T> {


    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // The disposable is stored before doOnSubscribe runs; setTag() returns null unless a
        // subclass overrides it.
        RxHttpManager.get().add(setTag(),disposable);
        doOnSubscribe(disposable);
    }

    /**
     * The shown subclasses read this in doOnError; returning true suppresses their error toast.
     */
    protected boolean isHideToast() {
        return false;
    }

    @Override
    public void onNext(@NonNull T responseBody) {
        doOnNext(responseBody);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Every throwable goes through handleException, so a code is always present, though the
        // message can still be null.
        ApiException responseThrowable = ApiException.handleException(e);
        //当errorCode==403时，发出身份信息确认异常事件
        if(responseThrowable.getCode() == ApiException.ERROR.ACCESS_TOKEN_AUTHENTICATION_FAILED){
            EventBusUtil.sendEvent(new Event<>(10066328));
        }

        setError(responseThrowable.getMessage());
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }

    private void setError(String message) {
        doOnError(message);
    }

    protected String setTag() {
        return null;
    }
}
