/*
 * Wraps Glide image requests for different lifecycle owners: plain loads, rounded-corner loads,
 * circle-cropped loads and an animated GIF from a resource. Each helper starts the request from
 * the given context, view, fragment or activity, so Glide ties it to that owner's lifecycle. All
 * but the GIF helper catch any exception and only print the stack trace, so the ImageView is left
 * unchanged when Glide.with or the request throws.
 */
package com.dranero.tuiju.utils.glide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoadUtils {
    /**
     * Built once and reused for every default corner load: a 10-pixel corner radius applied after
     * a center crop to the target size.
     */
    private static RequestOptions cornerOption = RequestOptions.bitmapTransform(new RoundedCorners2(10, true));

    public static void loadCornerImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).apply(cornerOption).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCornerImage(Context context, int corner, String url, ImageView imageView) {
        try {
            // corner must be greater than 0; RoundedCorners2 rejects 0 or negative values with an
            // exception, which the catch below swallows, so no image is loaded.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners2(corner, true));
            Glide.with(context).load(url).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(View view, String url, ImageView imageView) {
        try {
            Glide.with(view).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Fragment fragment, String url, ImageView imageView) {
        try {
            Glide.with(fragment).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(FragmentActivity activity, String url, ImageView imageView) {
        try {
            Glide.with(activity).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void glideLoadImgCircle(Context context, String url, ImageView target) {
        // A null target skips the request entirely instead of relying on the catch.
        if (target != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void glideLoadImgCircle(FragmentActivity activity, String url, ImageView target) {
        if (target != null) {
            try {
                Glide.with(activity)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void glideLoadImgCircle(View view, String url, ImageView target) {
        if (target != null) {
            try {
                Glide.with(view)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void glideLoadGif(Fragment fragment, int id, ImageView target) {
        // Unlike the other helpers, this has no try/catch, so an exception reaches the caller.
        // setDefaultRequestOptions changes the defaults of the request manager tied to this
        // fragment, so later loads through Glide.with(fragment) also use the RESOURCE disk cache
        // strategy, which writes the decoded resource to disk.
        Glide.with(fragment).setDefaultRequestOptions(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        ).asGif().load(id).into(target);

    }
}
