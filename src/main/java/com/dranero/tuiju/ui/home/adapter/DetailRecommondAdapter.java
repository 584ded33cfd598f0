/*
 * Shows recommended items on a detail screen as an icon, a name and a platform badge. The badge
 * comes from the mediaType fixed at construction, so every row in one adapter gets the same badge.
 * A tap closes the current screen when the context is an Activity, then opens the detail screen
 * that matches that mediaType for the item's id.
 */
package com.dranero.tuiju.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseAdapter;
import com.dranero.tuiju.base.BaseHolder;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.home.DetailKsActivity;
import com.dranero.tuiju.ui.home.DetailSphActivity;
import com.dranero.tuiju.ui.home.vo.DetailRecommondVo;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

public class DetailRecommondAdapter extends BaseAdapter<DetailRecommondVo> {

    /**
     * Set once in the constructor; 0 and 1 pick the first two badges, and any other value falls to
     * the third.
     */
    private int mediaType;
    public DetailRecommondAdapter(Context context, int mediaType, int layoutId) {
        super(context, layoutId);
        this.mediaType = mediaType;
    }

    @Override
    protected void bind(BaseHolder holder, DetailRecommondVo item, int position) {
        // The cast relies on getHolder below, which always creates a DetailRecommondHolder.
        DetailRecommondHolder viewHolder = (DetailRecommondHolder) holder;
        GlideLoadUtils.loadCornerImage(mContext, item.getIcon(), viewHolder.iv_icon);
        viewHolder.tv_title.setText(item.getName());
        if (mediaType == 0) {
            viewHolder.tv_plan.setText("抖音");
            viewHolder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_black);
        }else if (mediaType == 1) {
            viewHolder.tv_plan.setText("快手");
            viewHolder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_red);
        }else {
            viewHolder.tv_plan.setText("视频号");
            viewHolder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_sph);
        }
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

                // finish() does not end this method, so the open call below still runs with the
                // same context and the new detail screen takes the place of the current one.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }

                if (mediaType == 0) {
                    DetailActivity.open(mContext, item.getId());
                }else if (mediaType == 1) {
                    DetailKsActivity.open(mContext, 1, item.getId());
                }else if (mediaType == 2){
                    DetailSphActivity.open(mContext, item.getId());
                }
            }
        });
    }


    @Override
    protected BaseHolder getHolder(View convertView, int viewType) {
        return new DetailRecommondHolder(convertView);
    }

}
