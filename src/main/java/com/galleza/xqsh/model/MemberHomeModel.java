/*
 * Holds the message count, order count and banner list of a member home response, offering each
 * count both as an int and as a decimal String; for example, 12 gives "12".
 */
package com.galleza.xqsh.model;

import java.util.List;

public class MemberHomeModel {

    private int msg_count;
    private int order_count;
    /**
     * Null until setBanner is called; getBanner returns the stored list itself.
     */
    private List<MemberHomeBannerModel> banner;
    public int getMsg_count() {
        return msg_count;
    }

    public String getMsgCount(){
        return String.valueOf(msg_count);
    }
    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public int getOrder_count() {
        return order_count;
    }

    public String getOrderCount(){
        return String.valueOf(order_count);
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public List<MemberHomeBannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<MemberHomeBannerModel> banner) {
        this.banner = banner;
    }
}
