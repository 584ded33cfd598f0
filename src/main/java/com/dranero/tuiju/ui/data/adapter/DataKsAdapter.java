/*
 * Fills list rows from ShortPlayVo items, like DataDyAdapter, but adds a platform tag and a
 * pay-time line, and leaves the date out of the subtitle. The tag text and background come only
 * from mediaType, which is fixed when the adapter is built, so all rows of one adapter carry the
 * same tag. getHolder supplies the DataKsHolder that bind casts to, so the layout passed in must
 * hold all of its ids.
 */
package com.dranero.tuiju.ui.data.adapter;

import android.content.Context;
import android.view.View;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseAdapter;
import com.dranero.tuiju.base.BaseHolder;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.data.vo.ShortPlayVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

public class DataKsAdapter extends BaseAdapter<ShortPlayVo> {

    /**
     * 1 shows the 快手 tag on a red background; any other value shows the 视频号 tag. The constructor
     * always overwrites this default.
     */
    int mediaType = 1;

    public DataKsAdapter(Context context, int layoutId, int mediaType) {
        super(context, layoutId);
        this.mediaType = mediaType;
    }

    @Override
    protected void bind(BaseHolder holder, ShortPlayVo bean, int pos) {
        DataKsHolder viewHolder = (DataKsHolder) holder;
        GlideLoadUtils.loadCornerImage(mContext, bean.getIcon(), viewHolder.iv_pic);
        // The title view shows the app name; the play name goes into tv_sub.
        viewHolder.tv_title.setText(bean.getAppName());
        if (mediaType == 1) {
            viewHolder.tv_tag.setText("快手");
            viewHolder.tv_tag.setBackgroundResource(R.drawable.sp_round_corner4_red);
        } else {
            viewHolder.tv_tag.setText("视频号");
            viewHolder.tv_tag.setBackgroundResource(R.drawable.sp_round_corner4_sph);
        }
        viewHolder.tv_state.setText(bean.getSettle());
        // Example: yield status "X" and name "Z" give "[X]Z".
        viewHolder.tv_sub.setText(String.format("[%s]%s",bean.getYieldStatus(), bean.getName()));
        viewHolder.tv_payAmount.setText(String.format("¥%s", bean.getPayAmount()));
        viewHolder.tv_planAccount.setText(String.format("¥%s", bean.getPlanAccount()));
        viewHolder.tv_yield.setText(String.format("¥%s", bean.getYield()));
        viewHolder.tv_publishTime.setText(String.format("同步时间：%s", bean.getPublishTime()));
        // Only this adapter fills a pay-time line; the formats above print "null" for null values.
        viewHolder.tv_payTime.setText(String.format("支付时间：%s", bean.getPayTime()));

        viewHolder.tv_videoId.setText(String.format("视频ID：%s", bean.getVideoId()));
        viewHolder.tv_planId.setText(String.format("推广计划ID：%s", bean.getPlanId()));

        // Underline is added to the paint, keeping its other flags such as anti-aliasing.
        viewHolder.btn_copy_planId.getPaint().setUnderlineText(true);
        viewHolder.btn_copy_videoId.getPaint().setUnderlineText(true);

        // Listeners are set again on each bind so they copy the ids of the bean now shown in the
        // row.
        viewHolder.btn_copy_planId.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UIUtils.copyText(mContext,bean.getPlanId());
            }
        });
        viewHolder.btn_copy_videoId.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UIUtils.copyText(mContext,bean.getVideoId());
            }
        });
    }

    @Override
    protected BaseHolder getHolder(View v, int viewType) {
        return new DataKsHolder(v);
    }

}
