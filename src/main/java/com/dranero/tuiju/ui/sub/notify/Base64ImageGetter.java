/*
 * Supplies drawables for image tags during HTML parsing by decoding inline Base64 data URIs; any
 * other source, including null or a normal URL, returns null.
 */
package com.dranero.tuiju.ui.sub.notify;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;

public class Base64ImageGetter implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        try {
            if (source!=null&&source.startsWith("data:image")) {
                // 获取Base64编码内容
                String[] img = source.split(",");
                if (img.length > 1) {
                    String base64Image = img[1];
                    byte[] decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                    // Bounds are set to the bitmap's pixel size because a drawable with no bounds
                    // is drawn at zero size.
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
