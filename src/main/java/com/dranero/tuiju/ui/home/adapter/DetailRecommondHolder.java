/*
 * Finds the icon, title and plan views of one recommendation row once, so binding does not repeat
 * the lookups.
 */
package com.dranero.tuiju.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseHolder;

/**
 * View holder for DetailRecommondAdapter rows (layout item_detail_commond).
 */
public class DetailRecommondHolder extends BaseHolder {
    /**
     * Package-private, so an adapter in this package can set these views directly.
     */
    ImageView iv_icon;
    TextView tv_title, tv_plan;

    public DetailRecommondHolder(@NonNull View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_plan = itemView.findViewById(R.id.tv_plan);
    }
}
