/*
 * Shows image URLs as zoomable PhotoView rows and fits images taller than the screen to the screen
 * width. Callers supply data through either notify overload, which replaces the list and redraws.
 * onBindViewHolder asks Glide for the full-size bitmap and does all setup inside the load
 * callback: scale limits, scale type and both listeners. So a row has no tap handling until its
 * image arrives. A tap finishes the hosting activity, and a long press opens a share dialog when
 * the context is a PermissionActivity.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.view.ImageShareDialog;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private List<String> imageList;
    private Context mContext;
    /**
     * SIZE_ORIGINAL makes Glide decode at the source's own pixel size instead of the view's, which
     * the height comparison and scale math below rely on.
     */
    private RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL);

    public ImageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void notify(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    /**
     * Wraps one URL in a new single-item list and drops any list given before.
     */
    public void notify(String image) {
        imageList = new ArrayList<>();
        imageList.add(image);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_imag, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, int position) {
        // imageList has to be set through notify before rows bind. While it is null, getItemCount
        // reports zero, so no bind happens.
        final String imageUrl = imageList.get(position);
        Glide.with(mContext).asBitmap().load(imageUrl).apply(requestOptions).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int screenWidth = UIUtils.getScreenWidth(mContext);
                int realHeight = UIUtils.getRealHeight(mContext);
                // Each load starts at 6, so a view reused from a tall image does not keep that
                // image's larger limit.
                holder.imageView.getAttacher().setMaximumScale(6); //最大缩放值
                holder.imageView.setImageBitmap(resource);
                //判断是否高过屏幕
                if (resource.getHeight() > realHeight) {
                    // Worked example: a screen 1080 wide with real height 2340, and an image of
                    // 1000x4680. imgRate is 2.0, the fitted width is 500, scale is 2.16, and the
                    // maximum becomes 5.16.
                    float imgRate = (float) resource.getHeight() / realHeight;
                    float imgWidth = resource.getWidth() / imgRate;
                    float scale = screenWidth / imgWidth;
                    holder.imageView.getAttacher().setMaximumScale(scale + 3);
                    // Medium scale must stay between minimum and maximum; scale + 3 keeps the
                    // maximum above it. A wider image whose scale is not above the minimum already
                    // fills the width as fitted.
                    if (scale > holder.imageView.getAttacher().getMinimumScale()) {
                        holder.imageView.getAttacher().setMediumScale(scale); //中间缩放值
                        // Jumps to that scale without animation, anchored at the top-left corner,
                        // so the image fills the width starting from its top.
                        holder.imageView.getAttacher().setScale(scale, 0, 0, false);
                    }
                } else {
                    // Images no taller than the screen are shown centered and unscaled.
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                }

                holder.imageView.setOnClickListener(new OnSafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        // Only an Activity context can be finished; with any other context the tap
                        // does nothing.
                        if (mContext instanceof Activity) {
                            ((Activity)mContext).finish();
                        }
                    }
                });

                holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mContext instanceof PermissionActivity) {
                            ImageShareDialog.show(((PermissionActivity) mContext), imageUrl, null);
                        }
                        // Returning true consumes the long press even when no dialog opens, so it
                        // is not also delivered as a click.
                        return true;
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is null before the first notify, which gives a count of zero.
        return imageList == null ? 0 : imageList.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        PhotoView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
}
