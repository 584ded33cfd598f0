/*
 * Row holder for single-image items: it looks up the one image view and reports the single-image
 * layout id.
 */
package com.dranero.tuiju.ui.college.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dranero.tuiju.R;

public class CollegeSingleImgHolder extends CollegeBaseHolder {
    public ImageView iv_single_img;
    public CollegeSingleImgHolder(View itemView) {
        super(itemView);
        iv_single_img = itemView.findViewById(R.id.iv_single_img);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_college_single_img;
    }
}
