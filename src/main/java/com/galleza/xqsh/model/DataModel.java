/*
 * Response holder with getters only; its fields are filled from the parsed response.
 */
package com.galleza.xqsh.model;

/**
 * 提现结果：code 为 "10000" 表示成功
 */
public class DataModel {

    private String code;
    private String err_code_des;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public String getMsg() {
        return msg;
    }
}
