/*
 * Stand-in for the Umeng shared image: the bitmap and its thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "image " + bitmap.getWidth() + "x" + bitmap.getHeight()
                + (thumb == null ? "" : " thumb " + thumb.bitmap.getWidth() + "x" + thumb.bitmap.getHeight());
    }
}
