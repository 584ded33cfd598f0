/*
 * Static helper that turns a path with parameters, or a file, into a Retrofit call on one shared
 * client and hands the raw response body to a Subscriber. getRetrofit builds the client lazily,
 * once per base URL, and is synchronized so that concurrent first calls build it only once. Each
 * of the three send methods picks a request interface and then goes through enqueue.
 */
package com.dranero.tuiju.net;

import android.os.Handler;
import android.os.Looper;

import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.net.req.FileRequest;
import com.dranero.tuiju.net.req.GetRequest;
import com.dranero.tuiju.net.req.MapRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends every server call on BaseConstants.BaseUrl with the saved token as header "token".
 * Callbacks run on the main thread: the body goes to setData, a transport error to onFailure, and
 * onComplete follows either.
 */
public class RetrofitRequest {

    /**
     * Cached instance paired with retrofitBaseUrl; both are read and written only inside the
     * synchronized getRetrofit.
     */
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /**
     * Rebuilt whenever BaseConstants.BaseUrl has changed since the last call.
     */
    private static synchronized Retrofit getRetrofit() {
        String baseUrl = BaseConstants.BaseUrl;
        // Example: if BaseUrl changes from one host to another, the next call sees the mismatch
        // and builds a new client. Calls that were already created keep the client they were built
        // on.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            // The interceptor reads the token on every request rather than once at build time, so
            // a new token applies without a rebuild. The timeouts are 15 s to connect and 30 s to
            // read or write.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", UserConfig.getInstance().getToken())
                            .build()))
                    .build();
            // The callback executor posts to the main looper, so the Subscriber methods may touch
            // views directly.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public static <T> void sendGetRequest(String path, Map<String, Object> params, Subscriber<T> subscriber) {
        // A null map becomes an empty one, so the query carries only the path.
        if (params == null) {
            params = new HashMap<>();
        }
        enqueue(getRetrofit().create(GetRequest.class).getUrl(path, params), subscriber);
    }

    /**
     * The map is sent form-encoded; a JSONObject is a map too.
     */
    public static <T> void sendPostRequest(String path, Map<String, Object> params, Subscriber<T> subscriber) {
        if (params == null) {
            params = new HashMap<>();
        }
        enqueue(getRetrofit().create(MapRequest.class).postMap(path, params), subscriber);
    }

    /**
     * Uploads the file as the multipart part "file".
     */
    public static <T> void sendFileRequest(String path, File file, Subscriber<T> subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        enqueue(getRetrofit().create(FileRequest.class).uploadImage(path, part), subscriber);
    }

    private static <T> void enqueue(Call<ResponseBody> call, Subscriber<T> subscriber) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit also calls onResponse for non-2xx statuses, and then body() is null, so
                // setData can receive null. The request URL is passed along so that setData can
                // tell which call answered.
                subscriber.setData(call.request().url().toString(), response.body());
                // onComplete runs after setData on this branch and after onFailure on the other,
                // so per-call cleanup belongs there.
                subscriber.onComplete();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors, such as a timeout or no network, arrive here instead of at
                // setData.
                subscriber.onFailure(t);
                subscriber.onComplete();
            }
        });
    }
}
