/*
 * Declares seller login and registration endpoints, along with passport SMS-code and mobile-login
 * calls and token refresh. Map parameters become query parameters for GET and form fields for
 * form-encoded POST. Each method returns an RxJava Observable for one request per subscription.
 */
package com.galleza.xqsh.api;

import com.galleza.xqsh.model.passport.PassportMobileModel;
import com.galleza.xqsh.model.passport.RefreshTokenModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PassportApi {

    /**
     * Login is a GET, so every map entry is sent as a query parameter.
     */
    @GET("seller/login")
    Observable<RegisterUserModel> login(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("seller/register/pc")
    Observable<RegisterUserModel> register(@FieldMap Map<String,Object> map);

    @GET("seller/check/mobile/{mobile}")
    Observable<PassportMobileModel> passportMobile(@Path("mobile") String mobile);

    /**
     * The SMS endpoints take the mobile number only as a path segment and send no body.
     */
    @POST("passport/register/smscode/{mobile}")
    Observable<String> registerSmsCode(@Path("mobile") String mobile);

    @POST("passport/login/smscode/{mobile}")
    Observable<RegisterUserModel> loginSmsCode(@Path("mobile") String mobile);

    /**
     * The mobile number goes into the path, and every map entry is sent as a form field.
     */
    @FormUrlEncoded
    @POST("passport/login/{mobile}")
    Observable<RegisterUserModel> loginByMobile(@Path("mobile") String mobile, @FieldMap Map<String,Object> map);


    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("seller/check/token")
    Observable<RefreshTokenModel> refreshToken(@Field("refresh_token") String refresh_token);


}
