/*
 * Read-only result of a face comparison; rates holds the similarity as a double and reads 0.0 when
 * not set.
 */
package com.galleza.xqsh.model;

/**
 * 人脸比对结果：会员 id、相似度、提示
 */
public class FaceSyncDetailModel {

    private String personId;
    private double rates;
    private String msg;

    public String getPersonId() {
        return personId;
    }

    public double getRates() {
        return rates;
    }

    public String getMsg() {
        return msg;
    }
}
