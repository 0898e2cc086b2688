/*
 * One row of the withdrawal method list rendered by the adapter. getItemType tells the multi-type
 * adapter which layout to use. check, account and nickname are mutable, so a row can be updated in
 * place and bound again.
 */
package com.galleza.xqsh.model.withdraw;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 提现方式列表的一行：支付宝（ALI）或微信（WX）
 */
public class WithdrawPayTypeModel implements MultiItemEntity {

    public static final int ALI = 0;
    public static final int WX = 1;

    private final int itemType;
    private boolean check;
    private String account;
    private String nickname;

    /**
     * 支付宝行，check 为是否默认选中
     */
    public WithdrawPayTypeModel(boolean check, String aliAccount) {
        this.itemType = ALI;
        this.check = check;
        this.account = aliAccount;
    }

    /**
     * 微信行（itemType 传 WX），默认不选中
     */
    public WithdrawPayTypeModel(int itemType, String wxAccount, String nickname) {
        // Any int is accepted here, but only ALI and WX are registered as item types in the
        // adapter; check stays false for rows built this way.
        this.itemType = itemType;
        this.account = wxAccount;
        this.nickname = nickname;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
