/*
 * Checked exception pairing a numeric status code with a message; the message goes to Exception
 * and is also kept in msg, so getMsg and getMessage return the same text.
 */
package com.galleza.xqsh.error.exception;

/**
 * 带状态码的业务异常
 */
public class StatusException extends Exception {

    private final int statusCode;
    private final String msg;

    public StatusException(int statusCode, String msg) {
        super(msg);
        this.statusCode = statusCode;
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
