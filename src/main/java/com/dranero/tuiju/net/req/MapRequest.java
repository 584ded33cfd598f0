/*
 * Retrofit form-encoded POST to a per-call path, each map entry sent as a form field; returns the
 * raw body.
 */
package com.dranero.tuiju.net.req;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MapRequest {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postMap(@Url String requestPath, @FieldMap Map<String, Object> fieldMap);
}
