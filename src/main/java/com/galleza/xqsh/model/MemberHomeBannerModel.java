/*
 * Carries one banner or notice entry of a member home response as plain fields, each with a getter
 * and setter, with no checks or conversion. Fields that are never set read as 0 for ints and null
 * for Strings.
 */
package com.galleza.xqsh.model;

public class MemberHomeBannerModel {

    /**
     * Flags such as is_read and is_delete are ints, not booleans, and the class puts no range on
     * them.
     */
    private int is_read;
    private int shop_id;
    /**
     * Held as an int, so a value above Integer.MAX_VALUE cannot be stored here.
     */
    private int send_time;
    private String notice_content;
    private int msg_type;
    private int id;
    private String type;
    private int is_delete;

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getSend_time() {
        return send_time;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getIs_delete() {
        return is_delete;
    }
}
