/*
 * Generic wrapper whose single data field is filled from the response; data may be null.
 */
package com.galleza.xqsh.observer;

/**
 * { "data": T } 形式的响应
 */
public class BaseResponse<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
