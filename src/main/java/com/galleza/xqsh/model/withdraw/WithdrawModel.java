/*
 * Holds a single id string, read through a getter; it has no setter.
 */
package com.galleza.xqsh.model.withdraw;

/**
 * 提现申请结果
 */
public class WithdrawModel {

    private String id;

    public String getId() {
        return id;
    }
}
