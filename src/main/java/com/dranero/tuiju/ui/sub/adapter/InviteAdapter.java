/*
 * Builds invite poster pages: each page shows one background image from the list, the shared QR
 * code image and the invite code text. instantiateItem inflates a page, starts both Glide loads
 * and attaches the page to the ViewPager. It also records the page's image view and root layout by
 * position, which getCurrentImageView and getCurrentView return later. A private helper composes a
 * background bitmap and a QR bitmap into one poster bitmap on a fixed 1080x1920 canvas.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dranero.tuiju.R;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mList;
    private String qrUrl;
    private String inviteCode;
    /**
     * Both maps are keyed by page position. An entry is replaced when its position is instantiated
     * again, and destroyItem leaves entries in place.
     */
    private Map<Integer, ImageView> imgList;
    private Map<Integer, View> viewList;

    public InviteAdapter(Context context, List<String> list, String qrUrl, String inviteCode) {
        this.mContext = context;
        this.mList = list;
        this.qrUrl = qrUrl;
        this.inviteCode = inviteCode;
        imgList = new HashMap<>();
        viewList = new HashMap<>();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_invite, container, false);

        ImageView iv_img = view.findViewById(R.id.iv_img);
        ImageView iv_qrCode = view.findViewById(R.id.iv_qrCode);
        TextView tv_inviteCode = view.findViewById(R.id.tv_inviteCode);
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);

        // Every page shows the same code and the same QR image; only the background differs by
        // position.
        tv_inviteCode.setText(String.format("邀请码:%s", inviteCode));
        GlideLoadUtils.loadImage(mContext, mList.get(position), iv_img);
        GlideLoadUtils.loadImage(mContext, qrUrl, iv_qrCode);

        // Added before returning so that isViewFromObject's identity check matches this view.
        container.addView(view);

        imgList.put(position, iv_img);
        viewList.put(position, rl_root);

        return view;
    }

    /**
     * Returns null for a position that was never instantiated.
     */
    public ImageView getCurrentImageView(int position) {
        return imgList.get(position);
    }

    /**
     * Returns the rl_root layout recorded for that page, not the inflated view itself, or null if
     * the position was never built.
     */
    public View getCurrentView(int position) {
        return viewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Loads the background first and only then the QR code, so composition starts once both
     * bitmaps exist. If either load never completes, nothing is drawn.
     */
    private void createImg(final ImageView imageView, final String backgroundUrl, final String qrCodeUrl) {
        Glide.with(mContext).asBitmap().load(backgroundUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Glide.with(mContext).asBitmap().load(qrCodeUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap qrCodeBitmap, @Nullable Transition<? super Bitmap> transition) {
                        // 假设背景图的大小是固定的，比如 1080x1920
                        int backgroundWidth = 1080;
                        int backgroundHeight = 1920;

                        // 创建一个新的 Bitmap 来放置合成的结果
                        Bitmap combinedBitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight, resource.getConfig());

                        // 创建一个画布来绘制合成的 Bitmap
                        Canvas canvas = new Canvas(combinedBitmap);

                        // Cover scaling: the larger ratio makes the background fill the whole
                        // canvas, and the overflow is cropped. Example: a 720x1600 source gives
                        // scaleX 1.5 and scaleY 1.2, so scale is 1.5. It is drawn at 1080x2400
                        // with top at -240, which cuts 240 px from both the top and the bottom.
                        float scaleX = (float) backgroundWidth / resource.getWidth();
                        float scaleY = (float) backgroundHeight / resource.getHeight();
                        float scale = Math.max(scaleX, scaleY); // 使用较大的缩放比例以填充整个背景

                        int scaledWidth = (int) (resource.getWidth() * scale);
                        int scaledHeight = (int) (resource.getHeight() * scale);

                        // Negative offsets center the overflow, so opposite edges lose equal
                        // amounts.
                        int left = (backgroundWidth - scaledWidth) / 2;
                        int top = (backgroundHeight - scaledHeight) / 2;

                        Rect destRect = new Rect(left, top, left + scaledWidth, top + scaledHeight);

                        canvas.drawBitmap(resource, null, destRect, null);

                        // 将二维码叠加在背景图上
                        int qrCodeSize = UIUtils.dp2px(mContext,120); // 二维码大小，120dp
                        Bitmap scaledQrCode = getScaledBitmap(qrCodeBitmap, qrCodeSize, qrCodeSize);

                        int qrLeft = (backgroundWidth - qrCodeSize) / 2;
                        int qrTop = backgroundHeight - qrCodeSize - 20; // 距底部20像素
                        canvas.drawBitmap(scaledQrCode, qrLeft, qrTop, null);
                        // 在 ImageView 中显示合成的 Bitmap
                        imageView.setImageBitmap(combinedBitmap);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }
    // 辅助方法，用于获取经过缩放的 Bitmap
    private Bitmap getScaledBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        // Passing false turns off bilinear filtering, so the QR modules keep hard edges instead of
        // blurring.
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);
    }
}
