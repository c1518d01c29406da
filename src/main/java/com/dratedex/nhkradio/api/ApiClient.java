/*
 * Builds Retrofit service proxies from one shared Retrofit builder. That builder starts at
 * nhkBaseUrl and can return RxJava Observables, plain-string bodies and Gson-mapped JSON. Before
 * each build, createService adds retry on connection failure and a 15-second connect timeout to a
 * shared OkHttp builder. setBaseUrl replaces the Retrofit builder with a new one, so it only
 * affects services created after it is called.
 */
package com.dratedex.nhkradio.api;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClient {
    public static String nhkBaseUrl = "http://www3.nhk.or.jp/";
    public static String youdaoBaseUrl = "http://fanyi.youdao.com/";
    public static String baiduBaseUrl = "http://api.fanyi.baidu.com/";

    private static OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    /**
     * Scalars is added before Gson, so String return types, such as those in ApiService, are read
     * as raw body text and not parsed as JSON.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(nhkBaseUrl)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {
        okHttpBuilder.retryOnConnectionFailure(true);
        okHttpBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        return retrofitBuilder.client(okHttpBuilder.build()).build().create(serviceClass);
    }

    public static void setBaseUrl(String baseUrl) {
        nhkBaseUrl = baseUrl;
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
    }
}
