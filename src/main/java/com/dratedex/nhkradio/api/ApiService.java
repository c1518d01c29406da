/*
 * Declares two GET endpoints that return the raw response body as a String inside an RxJava
 * Observable. Each parameter becomes one query-string entry, and the relative paths resolve
 * against the base URL of the Retrofit instance that created the proxy.
 */
package com.dratedex.nhkradio.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    @GET("openapi.do")
    Observable<String> getYoudaoResult(@Query("keyfrom") String keyFrom,
                                    @Query("key") String key,
                                    @Query("type") String type,
                                    @Query("doctype") String doctype,
                                    @Query("version") String version,
                                    @Query("q") String source);

    @GET("api/trans/vip/translate")
    Observable<String> getBaiduResult(@Query("q") String source,
                               @Query("from") String from,
                               @Query("to") String to,
                               @Query("appid") String appid,
                               @Query("salt") String salt,
                               @Query("sign") String sign);
}
