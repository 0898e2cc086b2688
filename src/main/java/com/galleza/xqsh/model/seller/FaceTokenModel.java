/*
 * Holds the reply of a face verification token request: a request id, the verify token and an
 * upload token object, each with a plain setter and getter.
 */
package com.galleza.xqsh.model.seller;

/**
 * requestId String 请求id
 * verifyToken String 人脸认证token
 * ossUploadToken    String OSS临时token信息
 */
public class FaceTokenModel {

    private String requestId;
    private String verifyToken;
    private OssUploadTokenEntity ossUploadToken;


    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public void setOssUploadToken(OssUploadTokenEntity ossUploadToken) {
        this.ossUploadToken = ossUploadToken;
    }


    public String getRequestId() {
        return requestId;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public OssUploadTokenEntity getOssUploadToken() {
        return ossUploadToken;
    }

    /**
     * Declares no fields and is a non-static inner class, so creating one needs an enclosing
     * FaceTokenModel instance.
     */
    public class OssUploadTokenEntity {
    }
}
