/*
 * Holds a withdrawal balance record as plain fields with getters and setters. balance and the
 * three money totals stay strings exactly as set, while can_withdraw, have_withdrawal and rate are
 * doubles that read 0.0 until set.
 */
package com.galleza.xqsh.model.withdraw;

public class BalanceModel {
    /**
     * balance : 0.00
     * can_withdraw : 0.00
     * have_withdrawal : 0.00
     * punish_money : 罚款总计
     * js_money : 驾审服务费总计
     * qr_money : 结算总计
     */
    private String balance;
    /**
     * An unset value reads 0.0, so getCanWithdraw then returns "0.0", not the two-decimal "0.00"
     * shown in the sample above.
     */
    private double can_withdraw;
    private double have_withdrawal;
    private double rate;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public double getCan_withdraw() {
        return can_withdraw;
    }
    /**
     * String.valueOf keeps Java's double formatting with no rounding to two decimals: 12.5 gives
     * "12.5" and 12.0 gives "12.0".
     */
    public String getCanWithdraw() {
        return String.valueOf( can_withdraw);
    }

    public void setCan_withdraw(double can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public double getHave_withdrawal() {
        return have_withdrawal;
    }

    /**
     * Formats like getCanWithdraw, so 3.0 becomes "3.0".
     */
    public String getHaveWithdrawal() {
        return String.valueOf( have_withdrawal);
    }
    public void setHave_withdrawal(double have_withdrawal) {
        this.have_withdrawal = have_withdrawal;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }


    private String punish_money;
    private String js_money;
    private String qr_money;

    public String getPunish_money() {
        return punish_money;
    }

    public void setPunish_money(String punish_money) {
        this.punish_money = punish_money;
    }

    public String getJs_money() {
        return js_money;
    }

    public void setJs_money(String js_money) {
        this.js_money = js_money;
    }

    public String getQr_money() {
        return qr_money;
    }

    public void setQr_money(String qr_money) {
        this.qr_money = qr_money;
    }
}
