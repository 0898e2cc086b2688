/*
 * Read-only reply to the push registration request, carrying a code and a message as strings.
 */
package com.galleza.xqsh.model.jpush;

/**
 * 推送注册结果
 */
public class JPushRegistrtionModel {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
