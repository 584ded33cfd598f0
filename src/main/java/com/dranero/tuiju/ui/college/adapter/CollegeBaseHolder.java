package com.dranero.tuiju.ui.college.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;

/**
 * Row of a college post (layout item_college_base). Subclasses name the media layout that is
 * inflated into its container before their own lookups; 0 means a text-only row.
 */
public abstract class CollegeBaseHolder extends RecyclerView.ViewHolder {
    public TextView tv_content, tv_time, tv_name;
    public ImageView iv_avatar;

    public CollegeBaseHolder(@NonNull View itemView) {
        super(itemView);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_name = itemView.findViewById(R.id.tv_name);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        if (getLayoutId() != 0) {
            ViewGroup container = itemView.findViewById(R.id.fl_container);
            LayoutInflater.from(itemView.getContext()).inflate(getLayoutId(), container, true);
        }
    }

    abstract int getLayoutId();
}
