/*
 * Holds a user's account data: tokens, profile fields, role and shop flags, seller id and an auth
 * status string. Most members are plain getters and setters. Two results are derived: isIs_bind
 * merges the two bind flags, and getIsNotOpen tests the auth status against a fixed list of
 * states.
 */
package com.galleza.xqsh.model.passport;

import com.blankj.utilcode.util.StringUtils;

import java.util.Arrays;

/**
 * @Description 用户信息
 */
public class RegisterUserModel {
    private String access_token;
    private String refresh_token;
    //会员ID
    private String uid;
    //头像
    private String face;
    //别名，即会员名称
    private String username;
    // 昵称
    private String nickname;
    //用户等级
    private String role_id;
    //创始人id
    private String founder;
    //是否为老板
    private String is_boss;
    //是否自营
    private String self_operated;
    //注册类型
    private int has_shop = 0;
    //邀请码
    private String invitation_code;
    //商家id
    private String seller_id;
    /** 审核中：APPLY 待审核：REFUSED 已关闭：CLOSED 未开通：NO_APPLY 已绑定：OPEN */
    private String auth_status;

    /**
     * Two separate bind flags are kept; isIs_bind folds bind into is_bind whenever it is read.
     */
    private boolean bind;
    private boolean is_bind;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public String getIs_boss() {
        return is_boss;
    }

    public void setIs_boss(String is_boss) {
        this.is_boss = is_boss;
    }

    public String getSelf_operated() {
        return self_operated;
    }

    public void setSelf_operated(String self_operated) {
        this.self_operated = self_operated;
    }

    public int getHas_shop() {
        return has_shop;
    }

    public void setHas_shop(int has_shop) {
        this.has_shop = has_shop;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    /**
     * Returns true if either flag is true. When bind is true, it also writes true into is_bind, so
     * reading has a side effect. After that, setBind(false) alone no longer makes this false; only
     * a later setIs_bind(false) can. Example: bind=true and is_bind=false return true and leave
     * is_bind true.
     */
    public boolean isIs_bind() {
        if (isBind()){
            is_bind=true;
        }
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    /**
     * True when the auth status is null, empty or one of the four listed values, so only a
     * non-empty status outside the list, such as OPEN, gives false. The match is case-sensitive,
     * so "closed" in lower case gives false. The array and list are rebuilt on each call.
     */
    public boolean getIsNotOpen(){
        String[] not_open = {"CLOSED", "APPLY", "REFUSED", "NO_APPLY"};
        return StringUtils.isEmpty(getAuth_status()) || Arrays.asList(not_open).contains(getAuth_status());
    }
}
