/*
 * Shows a bottom sheet with three actions for one image: save it to the gallery, share it to a
 * WeChat chat, or share it to WeChat Moments. The image comes either from a URL loaded through
 * Glide or from a snapshot of an on-screen view. Both public show overloads feed initDialog, which
 * wires each button to dismiss the sheet, run checkPermission, and on grant call
 * saveImageToGallery or shareImageToWx. Those two methods pick the source the same way: a
 * non-empty URL wins, otherwise the view is drawn into a bitmap by createBitmapByView after a post
 * to its message queue.
 */
package com.dranero.tuiju.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.PermissionCallback;
import com.dranero.tuiju.state.WeChatHelper;
import com.dranero.tuiju.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ImageShareDialog {

    /**
     * Receives a code for the chosen action: 1 for save, 2 for WeChat chat, 3 for Moments.
     */
    public interface ShareBack {
        void onSuccess(int result);
    }

    /**
     * Pass a view whose current rendering should be captured; the URL stays null, so the view path
     * is used.
     */
    public static void show(PermissionActivity activity, View view, ShareBack shareBack) {
        initDialog(activity, view, null, shareBack);
    }

    /**
     * Pass an image URL; when it is empty and no view is given either, the granted actions do
     * nothing except report their code.
     */
    public static void show(PermissionActivity activity, String imgUrl, ShareBack shareBack) {
        initDialog(activity, null, imgUrl, shareBack);
    }

    /**
     * Each button first dismisses the sheet, then checks storage permission. The result code is
     * sent right after the save or share is started, not after the asynchronous image load or
     * capture finishes, and it is not sent when permission is denied.
     */
    private static void initDialog(PermissionActivity activity, View view, String imgUrl, ShareBack shareBack) {
        BottomSheetDialog shareDialog = new BottomSheetDialog(activity);
        shareDialog.setContentView(R.layout.view_invite_share);

        LinearLayout btn_save_pic = shareDialog.findViewById(R.id.btn_save_pic);
        LinearLayout btn_share_wx = shareDialog.findViewById(R.id.btn_share_wx);
        LinearLayout btn_share_zone = shareDialog.findViewById(R.id.btn_share_zone);
        btn_save_pic.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                shareDialog.dismiss();
                checkPermission(activity, new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        saveImageToGallery(activity, view, imgUrl);
                        if (shareBack != null) {
                            shareBack.onSuccess(1);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(activity, "权限被拒绝，无法保存图片", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        btn_share_wx.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                shareDialog.dismiss();
                checkPermission(activity, new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        shareImageToWx(activity, SHARE_MEDIA.WEIXIN, view, imgUrl);
                        if (shareBack != null) {
                            shareBack.onSuccess(2);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(activity, "权限被拒绝，无法分享图片", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        btn_share_zone.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                shareDialog.dismiss();
                checkPermission(activity, new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        shareImageToWx(activity, SHARE_MEDIA.WEIXIN_CIRCLE, view, imgUrl);
                        if (shareBack != null) {
                            shareBack.onSuccess(3);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(activity, "权限被拒绝，无法分享图片", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        shareDialog.show();
    }

    public static void checkPermission(PermissionActivity activity, PermissionCallback permissionCallback) {
        // On API 29 and above the callback runs synchronously with no prompt, so the grant path
        // runs on the caller's thread right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上版本不需要存储权限
            permissionCallback.onPermissionGranted();
        } else {
            // The request is made only when both write and read are ungranted; if either one is
            // already granted, the callback runs directly.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                // PermissionActivity receives the callback together with the permission list and
                // is the one that later reports granted or denied.
                activity.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, permissionCallback);
            } else {
                permissionCallback.onPermissionGranted();
            }
        }
    }

    /**
     * The URL takes priority over the view: if both are given, the view is ignored.
     */
    private static void saveImageToGallery(PermissionActivity activity, View view, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // The bitmap arrives asynchronously in onResourceReady; a failed load has no handler
            // here, so nothing is saved and no message appears.
            Glide.with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            saveBitmap(activity, resource);
                        }
                    });
        } else if (view != null) {
            // Posting defers the capture until the view's queue runs, after pending layout, so
            // width and height have a chance to be non-zero.
            view.post(() -> {
                Bitmap bitmap = createBitmapByView(activity, view);
                if (bitmap != null) {
                    saveBitmap(activity, bitmap);
                } else {
                    ToastUtils.show("分享失败，请稍后重试");
                }
            });
        }
    }

    /**
     * Chooses its source the same way as saveImageToGallery; the shareMedia value selects chat or
     * Moments in WeChatHelper.
     */
    private static void shareImageToWx(PermissionActivity activity, SHARE_MEDIA shareMedia, View view, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WeChatHelper.getInstance().shareImage(activity, shareMedia, resource);
                        }
                    });
        } else if (view != null) {
            view.post(() -> {
                Bitmap bitmap = createBitmapByView(activity, view);
                if (bitmap != null) {
                    Bitmap shareBitmap = Bitmap.createBitmap(bitmap);
                    WeChatHelper.getInstance().shareImage(activity, shareMedia, shareBitmap);
                } else {
                    ToastUtils.show("分享失败，请稍后重试");
                }
            });
        }
    }

    private static void saveBitmap(PermissionActivity activity, Bitmap bitmap) {
        // The title is a fixed prefix followed by the current time in milliseconds, so saves made
        // in different milliseconds get different titles.
        String savedImageURL = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "剧好推_" + System.currentTimeMillis(), "剧好推");
        // insertImage returns null when the insert fails, which selects the failure toast.
        if (savedImageURL != null) {
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            // The scan runs with no MIME types and an empty completion listener, so its outcome is
            // never reported.
            MediaScannerConnection.scanFile(activity,
                    new String[]{savedImageURL},
                    null,
                    (path, uri) -> {
                    });
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null for a view with zero or negative size, that is, one not yet laid out, which
     * both callers turn into a failure toast.
     */
    private static Bitmap createBitmapByView(Activity activity, View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 view needs 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first means transparent parts of the view come out white in the saved
        // or shared image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
