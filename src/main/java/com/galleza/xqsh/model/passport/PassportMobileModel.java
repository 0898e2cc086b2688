/*
 * Single-flag reply; exist reads false when the field is absent.
 */
package com.galleza.xqsh.model.passport;

/**
 * 手机号是否已注册
 */
public class PassportMobileModel {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
