/*
 * Declares the account endpoints on the client service: login and registration binding, openid and
 * mobile checks, password recovery by SMS, WeChat binding by SMS, and agreement settings. Retrofit
 * implements the interface, so each call returns an RxJava Observable that sends its request when
 * subscribed. Form methods encode each @Field or @FieldMap entry as a form field. Relative paths
 * resolve against the client base address, but the leading "/" in the registration path makes
 * Retrofit resolve it from the host root.
 */
package com.galleza.xqsh.api;

import com.galleza.xqsh.model.passport.PassportMobileModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.model.passport.SmsModel;
import com.galleza.xqsh.model.seller.AgreementModel;
import com.galleza.xqsh.observer.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 商户对接地址
 */
public interface ClientApi {

    //登录
    @FormUrlEncoded
    @POST("passport/login-binder/app")
    Observable<RegisterUserModel> binderApp(@FieldMap Map<String, Object> map);

    //openid 是否存在
    @GET("passport/connect/app/{type}/openid")
    Observable<RegisterUserModel> checkOpenId(@Path("type") String type, @Query("openid") String openid);

    //判断手机号是否存在
    @GET("passport/mobile/{mobile}")
    Observable<PassportMobileModel> passportMobile(@Path("mobile") String mobile);

    //注册
    @FormUrlEncoded
    @POST("/passport/register-binder/app")
    Observable<RegisterUserModel> registerBinderApp(@FieldMap Map<String, Object> map);

    //发送短信
    @FormUrlEncoded
    @POST("passport/find-pwd/send")
    Observable<String> forgetSendSms(@Field("mobile") String mobile);

    //验证短信
    @GET("passport/find-pwd/valid")
    Observable<SmsModel> validSms(@Query("mobile") String mobile, @Query("sms_code") String sms_code);

    //修改密码
    @FormUrlEncoded
    @PUT("passport/find-pwd/update-password")
    Observable<SmsModel> updatePassWord(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Sends the WeChat binding SMS as a GET with the mobile number as a query parameter, and
     * returns the body as a plain string.
     */
    @GET("passport/bind_wx/send")
    Observable<String> sendBindWxSms(@Query("mobile") String mobile);

    /**
     * Checks the code from sendBindWxSms. It is a PUT with no body, so mobile and sms_code travel
     * only in the query string.
     */
    @PUT("passport/bind_wx/wx")
    Observable<SmsModel> validWxSms(@Query("mobile") String mobile, @Query("sms_code") String sms_code);

    /**
     * Of all the methods here, only this one wraps its result in BaseResponse, so callers unwrap
     * the agreement from that envelope.
     */
    @GET("shops/getSettings")
    Observable<BaseResponse<AgreementModel>> getAgreement(@Query("setting_group") String setting_group);

}
