/*
 * Declares the seller endpoints: account binding and registration under a seller/ prefix, member
 * home data and banners, face verification, write-off of buyer orders, quota, and gift counts.
 * Retrofit implements the interface, and each method returns an RxJava Observable that issues its
 * request when subscribed.
 */
package com.galleza.xqsh.api;

import com.galleza.xqsh.model.FaceSyncDetailModel;
import com.galleza.xqsh.model.HomeBannerModel;
import com.galleza.xqsh.model.MemberHomeModel;
import com.galleza.xqsh.model.SellerFineModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;
import com.galleza.xqsh.model.seller.FaceTokenModel;
import com.galleza.xqsh.model.seller.SellerCavModel;
import com.galleza.xqsh.model.seller.SellerOrderModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SellerApi {
    /**
     * Login binding sends every map entry as a form field.
     */
    @FormUrlEncoded
    @POST("seller/passport/login-binder/app")
    Observable<RegisterUserModel> binderApp(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("seller/passport/register-binder/app")
    Observable<RegisterUserModel> registerBinderApp(@FieldMap Map<String, Object> map);

    @POST("seller/register/smscode/{mobile}")
    Observable<String> registerSmsCode(@Path("mobile") String mobile);

    /**
     * Unlike ClientApi.checkOpenId, this method also sends unionid, and Retrofit omits a query
     * parameter whose value is null.
     */
    @GET("seller/passport/connect/app/{type}/openid")
    Observable<RegisterUserModel> checkOpenId(@Path("type") String type, @Query("openid") String openid, @Query("unionid") String unionid);


    /**
     * This POST and the banner POST send no body and no parameters.
     */
    @POST("seller/members/home")
    Observable<MemberHomeModel> memberHome();

    @POST("seller/members/home/banner")
    Observable<List<HomeBannerModel>> memberHomeBanner();

    /**
     * The image address is sent as a query parameter, and the result has the same model type as
     * getVerifyResult.
     */
    @GET("seller/product/faceSync")
    Observable<FaceSyncDetailModel> faceSync(@Query("imgurl") String imgurl);


    /**
     * getToken and getVerifyResult take the same biz_id query parameter, which ties the token
     * request to its later result lookup.
     */
    @GET("seller/product/getToken")
    Observable<FaceTokenModel> getToken(@Query("biz_id") String biz_id);


    @GET("seller/product/getVerifyResult")
    Observable<FaceSyncDetailModel> getVerifyResult(@Query("biz_id") String biz_id);

    /**
     * 获取业务员信息
     */
    @GET("seller/product/getOrderNum")
    Observable<RegisterUserModel> getOrderNum();


    /**
     * 销帐
     */
    @FormUrlEncoded
    @PUT("seller/product/doCav")
    Observable<String> doCav(@FieldMap Map<String, Object> map);


    /**
     * Every map entry becomes one query parameter for the buyer's order lookup.
     */
    @GET("seller/product/getOrderByBuyer")
    Observable<SellerOrderModel> getOrderByBuyer(@QueryMap Map<String, Object> map);

    /**
     * 获取订单详情
     */
    @GET("seller/product/{order_sn}/cav")
    Observable<SellerCavModel> getOrderCav(@Path("order_sn") String order_sn, @QueryMap Map<String, Object> map);

    /**
     * 获取额度
     */
    @GET("seller/shops/getSellerFine")
    Observable<SellerFineModel> getSellerFine();


    /**
     * Returns the raw response body as a string, selected by the type query parameter.
     */
    @GET("seller/members/getGiftNum")
    Observable<String> getGiftNum(@Query("type") String type);


}
