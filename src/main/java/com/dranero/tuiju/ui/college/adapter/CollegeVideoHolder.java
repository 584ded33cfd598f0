/*
 * Row holder for video items: it finds the cover thumbnail view and reports the video layout id.
 */
package com.dranero.tuiju.ui.college.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dranero.tuiju.R;

public class CollegeVideoHolder extends CollegeBaseHolder {
    public ImageView iv_thumb;
    public CollegeVideoHolder(View itemView) {
        super(itemView);
        iv_thumb = itemView.findViewById(R.id.iv_thumb);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_college_video;
    }
}
