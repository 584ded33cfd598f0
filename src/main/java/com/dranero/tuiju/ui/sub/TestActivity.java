/*
 * Loads one remote image at its original size into a PhotoView and works out a zoom level from the
 * screen and image sizes. Glide delivers the bitmap to a CustomTarget, which computes the scale
 * and applies it as both the medium and the initial scale, with the maximum set three above it. A
 * scale not above the minimum is left out, since the fitted image then already fills the width.
 */
package com.dranero.tuiju.ui.sub;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.utils.UIUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class TestActivity extends BaseActivity {
    PhotoView photoView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        photoView=findViewById(R.id.photoView);
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL);
        Glide.with(this)
                .asBitmap()
                .load("https://cdn.example/youpin/1704425620042.jpg")
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int screenWidth=UIUtils.getScreenWidth(TestActivity.this);
                        int screenHeight=UIUtils.getRealHeight(TestActivity.this);
                        photoView.setImageBitmap(resource);
                        int imageHeight=resource.getHeight();
                        int imageWidth=resource.getWidth();
                        // The three steps reduce to screenWidth × imageHeight / (imageWidth ×
                        // screenHeight). Example: a 1080×2400 screen and a 1080×4800 image give a
                        // ratio of 2, then 540, then a scale of 2.0.
                        float scaleRatio = (float) imageHeight / screenHeight;
                        scaleRatio=imageWidth/scaleRatio;
                        float scale=screenWidth/scaleRatio;
                        // 设置最大缩放比例
                        photoView.getAttacher().setMaximumScale(scale + 3f);
                        if (scale > photoView.getAttacher().getMinimumScale()) {
                            // 设置中等缩放比例
                            photoView.getAttacher().setMediumScale(scale);
                            // 设置初始缩放比例
                            photoView.getAttacher().setScale(scale, 0, 0, false);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


}
