/*
 * Builds Retrofit service proxies through RxHttpUtils, binding each interface to a key and base
 * address from ApiConfig; the withdraw service shares the client key and client address.
 */
package com.galleza.xqsh.api;

import com.allen.library.RxHttpUtils;

public class ApiHelper {

    public static FileApi getFileApi(){
        return RxHttpUtils.createApi(ApiConfig.FILE_KEY,ApiConfig.BASE_FILE_URL,FileApi.class);
    }

    public static ClientApi getClientApi(){
        return RxHttpUtils.createApi(ApiConfig.CLIENT_KEY,ApiConfig.BASE_CLIENT_URL,ClientApi.class);
    }

    public static WithdrawApi getWithdrawApi(){
        return RxHttpUtils.createApi(ApiConfig.CLIENT_KEY,ApiConfig.BASE_CLIENT_URL,WithdrawApi.class);
    }
}
