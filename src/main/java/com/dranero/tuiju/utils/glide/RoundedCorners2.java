/*
 * Glide bitmap transformation that rounds an image's corners by a fixed pixel radius, optionally
 * center-cropping it to the target size first. Glide calls transform with the requested output
 * size, and updateDiskCacheKey supplies the bytes that identify the transformed result in the disk
 * cache.
 */
package com.dranero.tuiju.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCorners2 extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners2";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int roundingRadius;
    private boolean isCenterCrop;

    public RoundedCorners2(int roundingRadius, boolean centerCrop) {
        // A zero or negative radius throws IllegalArgumentException here, at construction time.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
        isCenterCrop = centerCrop;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (isCenterCrop) {
            // Cropping first makes the rounded corners fall on the edges of the cropped image that
            // fills outWidth by outHeight.
            return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), roundingRadius);
        }
        return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes, e.g. 10 becomes 00 00 00 0A, so different
        // radii produce different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }
}
