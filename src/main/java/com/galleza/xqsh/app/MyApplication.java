/*
 * Sets up process-wide state at startup: initialises the utility library, can redirect all three
 * API base URLs to a server named by a system property, and configures RxHttpUtils with an OkHttp
 * client. The client's interceptor reads the static accessToken on every request. Because of that,
 * setAccessToken and updateUserInfo change the header for later requests without rebuilding the
 * client. The other static fields hold the current user and seller data for the whole process.
 */
package com.galleza.xqsh.app;

import android.app.Application;

import com.allen.library.RxHttpUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.galleza.xqsh.api.ApiConfig;
import com.galleza.xqsh.model.SellerFineModel;
import com.galleza.xqsh.model.passport.RefreshTokenModel;
import com.galleza.xqsh.model.passport.RegisterUserModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyApplication extends Application {

    /**
     * 指向其它接口服务器（如本机的替身服务器）的设置：系统属性 xqsh.server，例如 http://127.0.0.1:8080/
     */
    public static final String SERVER_PROPERTY = "xqsh.server";

    private static RegisterUserModel userInfo;
    private static String accessToken;
    private static String refreshToken;
    private static SellerFineModel sellerFineModel;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        String server = System.getProperty(SERVER_PROPERTY);
        // The override has to run before RxHttpUtils is configured, because setBaseUrl reads
        // ApiConfig.BASE_URL once here; a missing or empty property keeps the defaults.
        if (!StringUtils.isEmpty(server)) {
            ApiConfig.BASE_URL = server;
            ApiConfig.BASE_CLIENT_URL = server;
            ApiConfig.BASE_FILE_URL = server;
        }
        // 每个请求都带上当前的访问令牌
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // With a null or empty token the request goes out without an Authorization
                    // header; a token is sent as is, with no scheme prefix added.
                    if (!StringUtils.isEmpty(accessToken)) {
                        builder.header("Authorization", accessToken);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        RxHttpUtils.getInstance().init(this).config()
                .setBaseUrl(ApiConfig.BASE_URL)
                .setOkClient(client);
    }

    public static RegisterUserModel getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(RegisterUserModel user) {
        userInfo = user;
    }

    /**
     * 刷新令牌后把新的令牌写回当前用户
     */
    public static void updateUserInfo(RefreshTokenModel model) {
        setAccessToken(model.getAccess_token());
        setRefreshToken(model.getRefresh_token());
        // The static token fields are always updated; the user object is updated only when one is
        // set, so a refresh before any user is stored does not throw.
        if (userInfo != null) {
            userInfo.setAccess_token(model.getAccess_token());
            userInfo.setRefresh_token(model.getRefresh_token());
        }
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static void setRefreshToken(String token) {
        refreshToken = token;
    }

    public static SellerFineModel getSellerFineModel() {
        return sellerFineModel;
    }

    public static void setSellerFineModel(SellerFineModel model) {
        sellerFineModel = model;
    }
}
