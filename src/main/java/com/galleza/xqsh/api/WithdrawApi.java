/*
 * Declares the balance, settings, rebate check and withdrawal endpoints, including withdrawal
 * account read and update, withdrawal application, and confirmation by withdraw_id in the path
 * with a type query. ApiHelper binds the interface to the client service. Form methods send map
 * entries as fields, and each call returns an RxJava Observable.
 */
package com.galleza.xqsh.api;

import com.galleza.xqsh.model.DataModel;
import com.galleza.xqsh.model.passport.SmsModel;
import com.galleza.xqsh.model.withdraw.BalanceModel;
import com.galleza.xqsh.model.withdraw.SettingModel;
import com.galleza.xqsh.model.withdraw.WithdrawModel;
import com.galleza.xqsh.model.withdraw.WithdrawTypeModel;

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

public interface WithdrawApi {

    /**
     * Balance is requested as a POST with no body or parameters.
     */
    @POST("members/balance")
    Observable<BalanceModel> balance();

    /**
     * Uses the same endpoint as ClientApi.getAgreement, but parses the body directly into
     * SettingModel without the BaseResponse envelope.
     */
    @GET("shops/getSettings")
    Observable<SettingModel> getSettings(@Query("setting_group") String setting_group);

    // 请求是否可以返利
    @GET("distribution/withdraw/can-rebate")
    Observable<SmsModel> getCanRebate();

    // 获取提现账户信息
    @GET("distribution/withdraw/params")
    Observable<List< WithdrawTypeModel >> getWithdrawParams();

    // 保存提现账户信息,绑定银行卡
    @FormUrlEncoded
    @PUT("distribution/withdraw/params")
    Observable<WithdrawTypeModel> putWithdrawParams(@FieldMap Map< String, Object > map);

    // 申请提现
    @FormUrlEncoded
    @POST("distribution/withdraw/apply-withdraw")
    Observable<WithdrawModel> applyWithdraw(@FieldMap Map< String, Object > map);

    //确认提现
    @GET("distribution/withdraw/do-withdraw/{withdraw_id}")
    Observable<DataModel> withdraw(@Path("withdraw_id") String withdraw_id,@Query("type") String type);

}
