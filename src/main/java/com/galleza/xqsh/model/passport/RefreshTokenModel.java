/*
 * Read-only pair of new access and refresh tokens, used by MyApplication.updateUserInfo.
 */
package com.galleza.xqsh.model.passport;

/**
 * 刷新后的令牌
 */
public class RefreshTokenModel {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
