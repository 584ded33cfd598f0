package com.dranero.tuiju.net.config;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.MyApplication;
import com.dranero.tuiju.R;
import com.dranero.tuiju.net.result.FailResult;
import com.dranero.tuiju.net.result.HttpResult;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.utils.LogUtils;
import com.dranero.tuiju.utils.NetworkUtil;
import com.dranero.tuiju.utils.ToastUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Subclasses must be anonymous or named classes that bind T directly, because setData reads T from
 * the generic superclass.
 */
public abstract class Subscriber<T> {

    Context context = MyApplication.application;

    public boolean isNetDisconnected() {
        return NetworkUtil.isNetDisconnected(context);
    }


    /**
     * Results reach exactly one of onResult or onAfterFailure; nothing is delivered if T cannot be
     * read from the subclass.
     */
    public void setData(String url, ResponseBody responseBody) {
        String resultString = Subscriber.getResponseBody(responseBody);
        if (resultString == null) {
            onAfterFailure(-1, "请求异常");
            return;
        }

        LogUtils.d("okhttp--", url + "---" + resultString);
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // The bound T, for example UserVo, wraps into HttpResult<UserVo> so the envelope and
            // its obj parse in one step.
            Type typeArgument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            Type type = new ParameterizedTypeImpl(HttpResult.class, new Type[]{typeArgument});
            HttpResult<T> result = null;
            try {
                // When obj does not fit T the body is read again as a plain FailResult so the code
                // and msg still come through; a body that is no JSON at all leaves result null.
                result = JSONObject.parseObject(resultString, type);
            } catch (JSONException jsonException) {
                try {
                    FailResult failResult = JSONObject.parseObject(resultString, FailResult.class);
                    result = new HttpResult<>();
                    result.setMsg(failResult.msg);
                    result.setResultCode(failResult.resultCode);
                } catch (JSONException notJson) {
                    // no JSON at all, e.g. a gateway's error page: reported below as a failure
                }
            }
            if (result == null) {
                onAfterFailure(-1, null);
                return;
            }

            // Any code other than 200 is a failure; 1004 also opens the login screen after the
            // failure callback has run.
            if (result.getResultCode() != 200) {
                onAfterFailure(result.getResultCode(), result.msg);
                // token 失效，跳转登录页
                if (result.getResultCode() == 1004) {
                    Intent intent = new Intent(MyApplication.application, LoginActivity.class);
                    // Required because the start comes from the application context, not from an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.application.startActivity(intent);
                }
            } else {
                onResult(result.getObj());
            }
        }
    }

    /**
     * Returns null when responseBody is null or cannot be read whole.
     */
    public static String getResponseBody(ResponseBody responseBody) {
        Charset UTF8 = StandardCharsets.UTF_8;
        if (responseBody == null) return null;
        BufferedSource source = responseBody.source();
        try {
            // Asks for the whole body so the buffer holds it all before decoding.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Uses the charset declared in the content type, falling back to UTF-8 when none
                // is declared.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        // Reads from a clone so the source buffer still holds the body afterwards.
        return buffer.clone().readString(charset);
    }


    public abstract void onResult(T response);


    public void onLoading(long total, long progress) {

    }

    /**
     * Default shows msg as a toast; msg is null when the result could not be parsed at all, or when
     * the request itself failed (onFailure has shown its toast then).
     */
    public void onAfterFailure(int code, String msg) {
        ToastUtils.show(msg);
    }


    public void onFailure(Throwable e) {
        // Timeouts and refused connections are split by whether the device still has a network.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            if (NetworkUtil.isNetworkConnected(MyApplication.application)) {//判断是server的问题还是网络断开连接的问题
                Toast.makeText(MyApplication.application, R.string.net_server_connected_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyApplication.application, R.string.net_not_connected, Toast.LENGTH_SHORT).show();
            }

        } else if (e instanceof Exception) {
            Toast.makeText(MyApplication.application, R.string.net_unknown_error, Toast.LENGTH_SHORT).show();
        }
        // The screens' failure handling (spinners, paging, loading views) runs for a failed request too.
        onAfterFailure(-1, null);
    }

    public void onComplete() {

    }
}
