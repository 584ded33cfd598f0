/*
 * Dialog in the CustomDialog style that displays one image loaded from a URL through
 * GlideLoadUtils. Tapping the image opens ImageShareDialog for the host activity, passing the
 * image view and null.
 */
package com.dranero.tuiju.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

public class ImageDialog extends Dialog {
    private String imgUrl;
    /**
     * Kept as a PermissionActivity because ImageShareDialog.show is called with it when the image
     * is tapped.
     */
    private PermissionActivity activity;

    public ImageDialog(PermissionActivity activity, String imgUrl) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.imgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        ImageView iv_image = findViewById(R.id.iv_pic);
        // Exceptions from starting the request are caught inside GlideLoadUtils, so the dialog
        // still opens even if loading cannot start.
        GlideLoadUtils.loadImage(getContext(), imgUrl, iv_image);
        iv_image.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                ImageShareDialog.show(activity, iv_image, null);

            }
        });
    }
}
