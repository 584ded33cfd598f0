/*
 * Holds the views of one item_shouyi_order row. They are looked up by id once, when the holder is
 * built, and OrderAdapter fills them again on every bind. The two btn_copy fields are TextViews
 * that the adapter underlines and gives click actions.
 */
package com.dranero.tuiju.ui.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;

public class OrderHolder extends RecyclerView.ViewHolder {
    public ImageView iv_pic;
    public TextView tv_title;
    public TextView tv_sub;
    public TextView tv_payAmount;
    public TextView tv_planAccount;
    public TextView tv_yield;
    public TextView tv_publishTime;
    public TextView tv_videoId;
    public TextView btn_copy_videoId;
    public TextView tv_planId;
    public TextView btn_copy_planId;

    /**
     * OrderAdapter uses every field with no null check, so each of these ids has to be present in
     * the inflated layout.
     */
    public OrderHolder(View itemView) {
        super(itemView);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_sub = itemView.findViewById(R.id.tv_sub);
        tv_payAmount = itemView.findViewById(R.id.tv_payAmount);
        tv_planAccount = itemView.findViewById(R.id.tv_planAccount);
        tv_yield = itemView.findViewById(R.id.tv_yield);
        tv_publishTime = itemView.findViewById(R.id.tv_publishTime);
        tv_videoId = itemView.findViewById(R.id.tv_videoId);
        btn_copy_videoId = itemView.findViewById(R.id.btn_copy_videoId);
        tv_planId = itemView.findViewById(R.id.tv_planId);
        btn_copy_planId = itemView.findViewById(R.id.btn_copy_planId);
    }
}
