/*
 * Carries a set of trade and withdrawal settings, every field kept as the string it was set to,
 * mostly behind plain getters and setters. The minimum and maximum withdrawal are handled
 * differently: their getters replace a null or empty value with "0.00" in the field itself and
 * then parse it, either to a raw double or to the string that ProjectUtils.getAmountCharge builds
 * from that double. Because the replacement writes back, the first read of an empty bound changes
 * the object's state. Later reads then see "0.00" until a setter runs again.
 */
package com.galleza.xqsh.model.withdraw;

import com.blankj.utilcode.util.StringUtils;
import com.galleza.xqsh.utils.ProjectUtils;

public class TradeModel {
    /**
     * cancel_order_day : 11
     * rog_order_day : 22
     * comment_order_day : 33
     * service_expired_day : 30
     * complete_order_day : 14
     * drink_lose_day : 15
     * complete_order_pay : 50
     * complain_expired_day :
     * ship_price : 5
     * zc_continue_num : 90
     * zc_extend_num : 2
     * refund_num : 4
     * distribution_scope : 50
     * first_gradient : 0 - 1.99千米按5元,
     * second_gradient : 2-5.99千米按8元,
     * third_gradient : 6-9.99千米按13元,
     * fourth_gradient : 9千米以上按18元
     * like : 5
     * comment : 4
     * release : 8
     * share : 6
     * daily_limit : 100
     */
    private String cancel_order_day;
    private String rog_order_day;
    private String comment_order_day;
    private String service_expired_day;
    private String complete_order_day;
    private String drink_lose_day;
    private String complete_order_pay;
    private String complain_expired_day;
    private String ship_price;
    private String zc_continue_num;
    private String zc_extend_num;
    private String refund_num;
    private String distribution_scope;
    /**
     * The four gradient fields hold whole descriptive strings rather than numbers; nothing in this
     * class derives a price from them or from ship_price.
     */
    private String first_gradient;
    private String second_gradient;
    private String third_gradient;
    private String fourth_gradient;
    private String like;
    private String comment;
    private String release;
    private String share;
    private String daily_limit;

    /**
     * Apart from the min and max withdrawal pair, every getter and setter from here through
     * setCeiling passes values through unchanged, with no parsing, trimming or range check. A
     * blank value, such as the empty complain_expired_day in the sample, therefore reaches callers
     * as it is.
     */
    public String getCancel_order_day() {
        return cancel_order_day;
    }

    public void setCancel_order_day(String cancel_order_day) {
        this.cancel_order_day = cancel_order_day;
    }

    public String getRog_order_day() {
        return rog_order_day;
    }

    public void setRog_order_day(String rog_order_day) {
        this.rog_order_day = rog_order_day;
    }

    public String getComment_order_day() {
        return comment_order_day;
    }

    public void setComment_order_day(String comment_order_day) {
        this.comment_order_day = comment_order_day;
    }

    public String getService_expired_day() {
        return service_expired_day;
    }

    public void setService_expired_day(String service_expired_day) {
        this.service_expired_day = service_expired_day;
    }

    public String getComplete_order_day() {
        return complete_order_day;
    }

    public void setComplete_order_day(String complete_order_day) {
        this.complete_order_day = complete_order_day;
    }

    public String getDrink_lose_day() {
        return drink_lose_day;
    }

    public void setDrink_lose_day(String drink_lose_day) {
        this.drink_lose_day = drink_lose_day;
    }

    public String getComplete_order_pay() {
        return complete_order_pay;
    }

    public void setComplete_order_pay(String complete_order_pay) {
        this.complete_order_pay = complete_order_pay;
    }

    public String getComplain_expired_day() {
        return complain_expired_day;
    }

    public void setComplain_expired_day(String complain_expired_day) {
        this.complain_expired_day = complain_expired_day;
    }

    public String getShip_price() {
        return ship_price;
    }

    public void setShip_price(String ship_price) {
        this.ship_price = ship_price;
    }

    public String getZc_continue_num() {
        return zc_continue_num;
    }

    public void setZc_continue_num(String zc_continue_num) {
        this.zc_continue_num = zc_continue_num;
    }

    public String getZc_extend_num() {
        return zc_extend_num;
    }

    public void setZc_extend_num(String zc_extend_num) {
        this.zc_extend_num = zc_extend_num;
    }

    public String getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(String refund_num) {
        this.refund_num = refund_num;
    }

    public String getDistribution_scope() {
        return distribution_scope;
    }

    public void setDistribution_scope(String distribution_scope) {
        this.distribution_scope = distribution_scope;
    }

    public String getFirst_gradient() {
        return first_gradient;
    }

    public void setFirst_gradient(String first_gradient) {
        this.first_gradient = first_gradient;
    }

    public String getSecond_gradient() {
        return second_gradient;
    }

    public void setSecond_gradient(String second_gradient) {
        this.second_gradient = second_gradient;
    }

    public String getThird_gradient() {
        return third_gradient;
    }

    public void setThird_gradient(String third_gradient) {
        this.third_gradient = third_gradient;
    }

    public String getFourth_gradient() {
        return fourth_gradient;
    }

    public void setFourth_gradient(String fourth_gradient) {
        this.fourth_gradient = fourth_gradient;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getDaily_limit() {
        return daily_limit;
    }

    public void setDaily_limit(String daily_limit) {
        this.daily_limit = daily_limit;
    }

    /**
     * Both bounds are stored as strings and become numbers only inside the getters below.
     */
    private String min_withdrawal;
    private String max_withdrawal;
    /**
     * For null or "" the field is first overwritten with "0.00", so the result is 0.0. Any other
     * non-numeric text, such as "abc", makes Double.parseDouble throw NumberFormatException.
     */
    public double getMin_withdrawal() {
        if(StringUtils.isEmpty(min_withdrawal)){
            min_withdrawal="0.00";
        }
        return  Double.parseDouble(min_withdrawal);
    }

    /**
     * Applies the same empty-to-"0.00" step as getMin_withdrawal and then passes the parsed double
     * to ProjectUtils.getAmountCharge, so an unset minimum is formatted from 0.0.
     */
    public String getMinWithdrawal() {
        if(StringUtils.isEmpty(min_withdrawal)){
            min_withdrawal="0.00";
        }
        return  ProjectUtils.getAmountCharge(Double. parseDouble(min_withdrawal));
    }
    public void setMin_withdrawal(String min_withdrawal) {
        this.min_withdrawal = min_withdrawal;
    }

    /**
     * Mirrors getMin_withdrawal for the upper bound: null or "" becomes "0.00" in the field and
     * parses to 0.0, so an unset maximum reads as 0.0, the same as an unset minimum.
     */
    public double getMax_withdrawal() {
        if(StringUtils.isEmpty(max_withdrawal)){
            max_withdrawal="0.00";
        }
        return  Double.parseDouble(max_withdrawal);
    }
    /**
     * Builds the display form of the upper bound the same way getMinWithdrawal does.
     */
    public String getMaxWithdrawal() {
        if(StringUtils.isEmpty(max_withdrawal)){
            max_withdrawal="0.00";
        }
        return  ProjectUtils.getAmountCharge(Double. parseDouble(max_withdrawal));
    }
    public void setMax_withdrawal(String max_withdrawal) {
        this.max_withdrawal = max_withdrawal;
    }


    /**
     * ceiling is returned exactly as set; unlike the withdrawal bounds it gets no empty-value
     * default and can be null.
     */
    private String ceiling;

    public String getCeiling() {
        return ceiling;
    }

    public void setCeiling(String ceiling) {
        this.ceiling = ceiling;
    }
}
