/*
 * Holds the code and message of an error response body as two plain string fields, read and
 * written through getters and setters.
 */
package com.galleza.xqsh.observer;

/**
 * 接口错误响应体 {"code": "...", "message": "..."}
 */
public class ErrorObserver {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
