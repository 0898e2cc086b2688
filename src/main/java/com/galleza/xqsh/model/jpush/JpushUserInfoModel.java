/*
 * Mutable request body for push registration: the registration id, the user id and a type string.
 * All three are plain strings set through setters and read back unchanged.
 */
package com.galleza.xqsh.model.jpush;

/**
 * 推送注册请求体
 */
public class JpushUserInfoModel {

    private String registration_id;
    private String uid;
    private String type;

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
