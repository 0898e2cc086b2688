// Stand-in for the RxHttpUtils library (not served by any registry here): entry point for Retrofit + RxJava2 APIs.
package com.allen.library;

import android.app.Application;

import com.allen.library.factory.ApiFactory;

import okhttp3.OkHttpClient;

public class RxHttpUtils {

    /** createApi(Class) 使用的默认 key */
    public static final String DEFAULT_KEY = "rxhttp_default_key";

    private static final RxHttpUtils INSTANCE = new RxHttpUtils();

    private Application context;
    private volatile String baseUrl;
    private final Config config = new Config();

    public static RxHttpUtils getInstance() {
        return INSTANCE;
    }

    public RxHttpUtils init(Application app) {
        context = app;
        return this;
    }

    public Config config() {
        return config;
    }

    /** 默认 baseUrl（config().setBaseUrl 设置的）上的接口 */
    public static <K> K createApi(Class<K> cls) {
        return ApiFactory.getInstance().createApi(DEFAULT_KEY, INSTANCE.baseUrl, cls);
    }

    public static <K> K createApi(String key, String baseUrl, Class<K> cls) {
        return ApiFactory.getInstance().createApi(key, baseUrl, cls);
    }

    public class Config {

        public Config setBaseUrl(String url) {
            baseUrl = url;
            return this;
        }

        public Config setOkClient(OkHttpClient client) {
            ApiFactory.getInstance().setOkClient(client);
            return this;
        }
    }
}
