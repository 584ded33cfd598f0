/*
 * Shows a bottom sheet with three actions for one video: save it, share it to a WeChat chat, or
 * share it to WeChat moments. Each button dismisses the sheet before acting. Saving first passes
 * ImageShareDialog's permission check, and then DownloadHelper downloads videoUrl. Both share
 * buttons go through shareVideoToWx. That method loads thumbUrl as a Bitmap with Glide and only
 * then hands it, with the video URL, to WeChatHelper.
 */
package com.dranero.tuiju.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.PermissionCallback;
import com.dranero.tuiju.state.WeChatHelper;
import com.dranero.tuiju.utils.download.DownloadHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Bottom-sheet dialog that downloads a video or shares it to WeChat with its thumbnail as the
 * cover.
 */
public class VideoShareDialog {

    public static void show(PermissionActivity activity, String videoUrl, String thumbUrl) {
        BottomSheetDialog shareDialog = new BottomSheetDialog(activity);
        // In this layout, btn_save_pic saves the video, btn_share_wx shares to a chat, and
        // btn_share_zone shares to moments.
        shareDialog.setContentView(R.layout.view_invite_share);

        LinearLayout btn_save_pic = shareDialog.findViewById(R.id.btn_save_pic);
        LinearLayout btn_share_wx = shareDialog.findViewById(R.id.btn_share_wx);
        LinearLayout btn_share_zone = shareDialog.findViewById(R.id.btn_share_zone);
        btn_save_pic.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Each handler dismisses first, so the sheet is gone whatever the action's
                // outcome.
                shareDialog.dismiss();
                ImageShareDialog.checkPermission(activity, new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        // Runs only once permission is granted. On denial a toast appears instead,
                        // and nothing is downloaded.
                        DownloadHelper.getInstance().download(activity, videoUrl);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(activity, "权限被拒绝，无法保存视频", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        btn_share_wx.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                shareDialog.dismiss();
                // Both share targets take the same path; only the SHARE_MEDIA value differs.
                shareVideoToWx(activity, SHARE_MEDIA.WEIXIN, videoUrl, thumbUrl);
            }
        });
        btn_share_zone.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                shareDialog.dismiss();
                shareVideoToWx(activity, SHARE_MEDIA.WEIXIN_CIRCLE, videoUrl, thumbUrl);
            }
        });
        shareDialog.show();
    }

    /**
     * The share starts once the thumbnail has loaded; if it fails to load, nothing is shared.
     */
    private static void shareVideoToWx(PermissionActivity activity, SHARE_MEDIA shareMedia, String videoUrl, String thumbUrl) {
        // asBitmap delivers a decoded Bitmap, and SimpleTarget without a size asks for the
        // original dimensions. Glide.with(activity) ties the request to the activity's lifecycle,
        // so if the activity is destroyed first, the share never starts.
        Glide.with(activity)
                .asBitmap()
                .load(thumbUrl)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WeChatHelper.getInstance().shareVideo(activity, shareMedia, resource, videoUrl);
                    }
                });
    }
}
