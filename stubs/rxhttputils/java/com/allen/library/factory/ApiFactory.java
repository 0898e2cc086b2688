// Stand-in for the RxHttpUtils library (not served by any registry here): one Retrofit per key.
package com.allen.library.factory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory {

    private static final ApiFactory INSTANCE = new ApiFactory();

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final Map<String, String> urls = new HashMap<>();
    private OkHttpClient okClient;

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    /** 之后创建的 Retrofit 使用这个 client（为 null 时用默认 OkHttpClient） */
    public synchronized void setOkClient(OkHttpClient client) {
        okClient = client;
    }

    /** 每个 key 缓存一个 Retrofit；baseUrl 或 client 变了就重建 */
    public synchronized <A> A createApi(String key, String baseUrl, Class<A> cls) {
        if (okClient == null) {
            okClient = new OkHttpClient();
        }
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null || !baseUrl.equals(urls.get(key)) || retrofit.callFactory() != okClient) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
            urls.put(key, baseUrl);
        }
        return retrofit.create(cls);
    }
}
