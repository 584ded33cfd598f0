/*
 * Retrofit multipart POST of one file part to a per-call path, returning the unparsed response
 * body.
 */
package com.dranero.tuiju.net.req;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface FileRequest {

    @Multipart
    @POST
    Call<ResponseBody> uploadImage(@Url String requestPath, @Part MultipartBody.Part file);
}
