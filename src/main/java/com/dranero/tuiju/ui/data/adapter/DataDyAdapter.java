/*
 * Fills list rows from ShortPlayVo items: a rounded icon, app name, title, settle state, a
 * subtitle, three amounts with a ¥ prefix, the sync time, and video and plan ids with underlined
 * copy links. getHolder supplies the DataDyHolder that bind casts to. The layout passed to the
 * constructor must therefore hold every id that DataDyHolder looks up.
 */
package com.dranero.tuiju.ui.data.adapter;

import android.content.Context;
import android.view.View;

import com.dranero.tuiju.base.BaseAdapter;
import com.dranero.tuiju.base.BaseHolder;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.data.vo.ShortPlayVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

public class DataDyAdapter extends BaseAdapter<ShortPlayVo> {
    public DataDyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bind(BaseHolder holder, ShortPlayVo bean, int pos) {
        DataDyHolder viewHolder = (DataDyHolder) holder;
        GlideLoadUtils.loadCornerImage(mContext, bean.getIcon(), viewHolder.iv_pic);
        viewHolder.tv_app_name.setText(bean.getAppName());
        viewHolder.tv_title.setText(bean.getName());
        viewHolder.tv_state.setText(bean.getSettle());
        // Yield status, date and name are joined with no separator, e.g. "X", "Y", "Z" give
        // "[X]YZ".
        viewHolder.tv_sub.setText(String.format("[%s]%s%s",bean.getYieldStatus(), bean.getDate(), bean.getName()));
        // %s formats a null amount as "null", so the view would read "¥null".
        viewHolder.tv_payAmount.setText(String.format("¥%s", bean.getPayAmount()));
        viewHolder.tv_planAccount.setText(String.format("¥%s", bean.getPlanAccount()));
        viewHolder.tv_yield.setText(String.format("¥%s", bean.getYield()));
        viewHolder.tv_publishTime.setText(String.format("同步时间：%s", bean.getPublishTime()));


        viewHolder.tv_videoId.setText(String.format("视频ID：%s", bean.getVideoId()));
        viewHolder.tv_planId.setText(String.format("推广计划ID：%s", bean.getPlanId()));

        // Underline is added to the paint, keeping its other flags such as anti-aliasing.
        viewHolder.btn_copy_planId.getPaint().setUnderlineText(true);
        viewHolder.btn_copy_videoId.getPaint().setUnderlineText(true);

        // A new listener is set on each bind and captures that bind's bean, so a recycled row
        // copies the id of the item it shows now.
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
        return new DataDyHolder(v);
    }

}
