/*
 * Generic event with an int code and optional data; the one-argument constructor leaves data null,
 * so getData returns null for code-only events.
 */
package com.galleza.xqsh.eventbus;

/**
 * EventBus 事件：事件码 + 可选数据
 */
public class Event<T> {

    private final int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
