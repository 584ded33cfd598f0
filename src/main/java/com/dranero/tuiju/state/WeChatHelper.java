/*
 * Runs WeChat sign-in and account binding through the social SDK, and shares images or videos to a
 * chosen platform. loginByWx shows the caller's loading indicator and asks the SDK for the user's
 * WeChat profile. On success it hands the profile map to loginWx or bindWx, depending on isLogin;
 * on error or cancel it hides the indicator and shows a toast. Both private methods post the
 * profile's uid, iconurl and name to the server, and their success and failure callbacks hide the
 * indicator. The class is a lazily created shared instance with no state of its own.
 */
package com.dranero.tuiju.state;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.ui.login.vo.TokenVo;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WeChatHelper {
    private static WeChatHelper helper;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static WeChatHelper getInstance() {
        if (helper == null) {
            helper = new WeChatHelper();
        }
        return helper;
    }

    public void loginByWx(final BaseActivity activity, final boolean isLogin) {
        activity.showLoading();
        UMShareAPI umShareAPI = new UMShareAPI();
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The loading indicator stays visible here; the server callback in loginWx or
                // bindWx is what hides it.
                if (isLogin) {
                    loginWx(activity, map);
                } else {
                    bindWx(activity, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                activity.hideLoading();

                ToastUtils.show(isLogin ? "微信登录失败" : "微信绑定失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                activity.hideLoading();

                ToastUtils.show(isLogin ? "微信登录取消" : "微信绑定取消");
            }
        });
    }

    private void bindWx(final BaseActivity activity, Map<String, String> map) {
        JSONObject params = new JSONObject();
        // The SDK profile keys are renamed for the server: uid becomes openid, iconurl becomes
        // headUrl and name becomes nickname. A key missing from the map is put as null.
        params.put("openid", map.get("uid"));
        params.put("headUrl", map.get("iconurl"));
        params.put("nickname", map.get("name"));
        RetrofitRequest.sendPostRequest("/my/wx/binding", params, new Subscriber<Object>() {
            @Override
            public void onResult(Object model) {
                activity.hideLoading();

                ToastUtils.show("微信绑定成功");
                // A successful bind only shows a toast and reloads user info; unlike login, the
                // calling activity stays open.
                UserConfig.getInstance().refreshUserInfo();
            }

            @Override
            public void onAfterFailure(int code, String message) {
                super.onAfterFailure(code, message);
                activity.hideLoading();
            }
        });
    }

    private void loginWx(final BaseActivity activity, Map<String, String> map) {
        JSONObject params = new JSONObject();
        params.put("openid", map.get("uid"));
        params.put("headUrl", map.get("iconurl"));
        params.put("nickname", map.get("name"));
        RetrofitRequest.sendPostRequest("/login/wx", params, new Subscriber<TokenVo>() {
            @Override
            public void onResult(TokenVo vo) {
                activity.hideLoading();

                ToastUtils.show("登录成功");
                UserConfig.getInstance().saveToken(vo.getToken());
                UserConfig.getInstance().refreshUserInfo();
                // If no MainActivity is recorded, a new one is started; otherwise the existing one
                // is told through an EventBus login-back event. In both cases the calling activity
                // then finishes.
                if (MainActivity.mainActivity == null) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                } else {
                    EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_LOGIN_BACK));
                }
                activity.finish();
            }
            @Override
            public void onAfterFailure(int code, String message) {
                super.onAfterFailure(code, message);
                activity.hideLoading();
            }
        });
    }

    public void shareImage(final Activity activity, SHARE_MEDIA platform,Bitmap bitmap){
        UMImage umImage = new UMImage(activity, bitmap);

        // The thumbnail is the bitmap scaled to exactly 100 by 100 pixels. For example, a 400x200
        // bitmap gets factors 0.25 and 0.5, so its aspect ratio is not kept.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float newWidth = 100;
        float newHeight = 100;
        //创建操作
        Matrix matrix = new Matrix();
        //缩放大小
        matrix.postScale(newWidth/width,newHeight/height);

        Bitmap newBitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);

        // The full-size bitmap is the shared image, and the scaled copy serves only as its
        // thumbnail.
        umImage.setThumb(new UMImage(activity, newBitmap));

        new ShareAction(activity)
                .withMedia(umImage)
                .setPlatform(platform)
                .share();
    }

    public void shareVideo(final Activity activity, SHARE_MEDIA platform,Bitmap bitmap,String videoUrl){
        // The video is shared by URL with a fixed title and description, and the given bitmap is
        // used unscaled as its thumbnail.
        UMVideo video = new UMVideo(videoUrl);
        video.setTitle("视频分享");
        video.setDescription("剧好推");
        video.setThumb(new UMImage(activity, bitmap));

        new ShareAction(activity)
                .withMedia(video)
                .setPlatform(platform)
                .share();
    }

}
