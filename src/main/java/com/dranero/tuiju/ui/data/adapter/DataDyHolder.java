/*
 * Looks up the views that DataDyAdapter.bind fills once, when a row view is made, so binding does
 * no repeated findViewById. The btn_copy_* fields are TextViews that the adapter underlines and
 * makes clickable. If an id is missing from the inflated layout, its field stays null and bind
 * then fails on that view.
 */
package com.dranero.tuiju.ui.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseHolder;

public class DataDyHolder extends BaseHolder {
    public TextView tv_app_name, tv_state, tv_title, tv_sub, tv_payAmount, tv_planAccount, tv_yield, tv_publishTime, tv_videoId, btn_copy_videoId, tv_planId, btn_copy_planId;
    public ImageView iv_pic;

    public DataDyHolder(@NonNull View itemView) {
        super(itemView);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_state = itemView.findViewById(R.id.tv_state);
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
