/*
 * Read-only reply holding one message string.
 */
package com.galleza.xqsh.model.passport;

/**
 * 只带一条提示的结果
 */
public class SmsModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
