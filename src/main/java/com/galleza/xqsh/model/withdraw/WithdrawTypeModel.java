/*
 * Plain string holder for a withdrawal account record. Most fields start as "", so an object built
 * without them reads empty rather than null. bank_name, opening_num and bank_card start as null
 * instead. The wx and ali getters also turn a null passed to their setters into "".
 */
package com.galleza.xqsh.model.withdraw;

import com.blankj.utilcode.util.StringUtils;

public class WithdrawTypeModel {

    /**
     * member_name :
     * bank_name : 中国交通银行
     * opening_num : 北新桥广安支行
     * bank_card :
     * wx_account : 您尚未绑定微信账户
     * ali_account : 您尚未绑定支付宝账户
     * nick_name :
     * type : 1
     */
    private String member_name="";
    /**
     * These three have neither an initializer nor a getter default, so they stay null until set.
     */
    private String bank_name;
    private String opening_num;
    private String bank_card;
    private String wx_account="";
    private String ali_account="";
    private String nick_name="";
    private String type="";
    private String orgin="";

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getOpening_num() {
        return opening_num;
    }

    public void setOpening_num(String opening_num) {
        this.opening_num = opening_num;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getWx_account() {
        // StringUtils.isEmpty is true for null and for "", so a null stored by setWx_account is
        // replaced with "" here and the getter never returns null.
        if(StringUtils.isEmpty(wx_account)){
            wx_account="";
        }
        return wx_account;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public String getAli_account() {
        // Applies the same null-to-"" step as getWx_account, so this getter never returns null
        // either.
        if(StringUtils.isEmpty(ali_account)){
            ali_account="";
        }
        return ali_account;
    }

    public void setAli_account(String ali_account) {
        this.ali_account = ali_account;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgin() {
        return orgin;
    }

    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }
}
