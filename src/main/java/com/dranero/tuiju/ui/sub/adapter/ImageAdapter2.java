/*
 * ViewPager form of the image preview. Each page inflates its own PhotoView and loads the
 * full-size bitmap with Glide. Once the bitmap arrives, the page sets zoom limits, fits tall
 * images to the screen width, and attaches a tap-to-finish listener and a long-press-to-share
 * listener. Pages are created in instantiateItem and removed in destroyItem, with the page view
 * itself as the key object. Data comes from either notify overload, which replaces the list.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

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

public class ImageAdapter2 extends PagerAdapter {

    private List<String> imageList;
    private Context mContext;
    private RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL);

    public ImageAdapter2(Context context) {
        this.mContext = context;
    }

    public void notify(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void notify(String image) {
        imageList = new ArrayList<>();
        imageList.add(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned by instantiateItem is the page view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_imag, container, false);
        final PhotoView imageView = view.findViewById(R.id.iv_img);
        // Read before the asynchronous load so that the callback uses this page's URL.
        final String imageUrl = imageList.get(position);
        Glide.with(mContext).asBitmap().load(imageUrl).apply(requestOptions).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int screenWidth = UIUtils.getScreenWidth(mContext);
                int realHeight = UIUtils.getRealHeight(mContext);
                // A base limit of 4 applies to images no taller than the screen; tall ones get
                // scale + 3 below.
                imageView.getAttacher().setMaximumScale(4); //最大缩放值
                imageView.setImageBitmap(resource);
                //判断是否高过屏幕
                if (resource.getHeight() > realHeight) {
                    float imgRate = (float) resource.getHeight() / realHeight;
                    float imgWidth = resource.getWidth() / imgRate;
                    float scale = screenWidth / imgWidth;
                    imageView.getAttacher().setMaximumScale(scale + 3);
                    // A fit scale at or below the minimum lowers the minimum to that scale.
                    // Example: a 1600x3200 image on a screen 720 wide and 1600 high gives imgRate
                    // 2, a fitted width of 800 and a scale of 0.9. With a minimum of 1.0, the
                    // minimum drops to 0.9.
                    if (scale <= imageView.getAttacher().getMinimumScale()) {
                        imageView.getAttacher().setMinimumScale(scale);
                    } else {
                        imageView.getAttacher().setMediumScale(scale); //中间缩放值
                    }
                    // Applied in both branches, unanimated and anchored top-left, so a tall page
                    // opens at full width showing its top edge.
                    imageView.getAttacher().setScale(scale, 0, 0, false);
                }
                imageView.setOnClickListener(new OnSafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        // Only an Activity host is finished; any other context ignores the tap.
                        if (mContext instanceof Activity) {
                            ((Activity)mContext).finish();
                        }
                    }
                });

                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mContext instanceof PermissionActivity) {
                            ImageShareDialog.show(((PermissionActivity) mContext), imageUrl, null);
                        }
                        // Consuming the long press keeps it from also counting as a tap that would
                        // close the page.
                        return true;
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // ViewPager expects instantiateItem to attach the view it returns, so the page is added
        // here before being returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned from instantiateItem, so removing it detaches exactly
        // that page.
        container.removeView((View)object);
    }
}
