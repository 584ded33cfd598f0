/*
 * Retrofit GET to a per-call path with map entries as query parameters, returning the raw body.
 */
package com.dranero.tuiju.net.req;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GetRequest {

    @GET
    Call<ResponseBody> getUrl(@Url String requestPath, @QueryMap Map<String, Object> querys);
}
