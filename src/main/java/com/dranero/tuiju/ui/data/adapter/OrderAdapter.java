/*
 * Fills rows of a list with ShortPlayVo records, each showing an image, a title, a status line,
 * three ¥ amounts, a sync time and two ids that can be copied. The caller passes the whole list to
 * refreshData. onCreateViewHolder inflates item_shouyi_order into an OrderHolder, and
 * onBindViewHolder writes one record into that holder's views.
 */
package com.dranero.tuiju.ui.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.data.vo.ShortPlayVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderHolder> {
    Context mContext;
    List<ShortPlayVo> mList;

    public OrderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The caller's list is kept by reference and every row is redrawn. Passing null leaves the
     * list empty, because getItemCount reports 0.
     */
    public void refreshData(List<ShortPlayVo> dataList) {
        this.mList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shouyi_order, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        ShortPlayVo shortPlayVo = mList.get(position);
        GlideLoadUtils.loadCornerImage(mContext, shortPlayVo.getIcon(), holder.iv_pic);
        holder.tv_title.setText(shortPlayVo.getName());
        // The parts are joined with nothing between them, so a status A, a date D and a name N
        // show as "[A]DN".
        holder.tv_sub.setText(String.format("[%s]%s%s", shortPlayVo.getYieldStatus(), shortPlayVo.getDate(), shortPlayVo.getName()));
        holder.tv_payAmount.setText(String.format("¥%s", shortPlayVo.getPayAmount()));
        holder.tv_planAccount.setText(String.format("¥%s", shortPlayVo.getPlanAccount()));
        holder.tv_yield.setText(String.format("¥%s", shortPlayVo.getYield()));
        holder.tv_publishTime.setText(String.format("同步时间：%s", shortPlayVo.getPublishTime()));
        holder.tv_videoId.setText(String.format("视频ID：%s", shortPlayVo.getVideoId()));
        holder.tv_planId.setText(String.format("推广计划ID：%s", shortPlayVo.getPlanId()));
        // Underline is added to the paint, keeping its other flags such as anti-aliasing.
        holder.btn_copy_planId.getPaint().setUnderlineText(true);
        holder.btn_copy_videoId.getPaint().setUnderlineText(true);
        // The listeners are set again on every bind, so a reused holder copies the ids of the item
        // it now shows, not those of an earlier row.
        holder.btn_copy_planId.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UIUtils.copyText(mContext, shortPlayVo.getPlanId());
            }
        });

        holder.btn_copy_videoId.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UIUtils.copyText(mContext, shortPlayVo.getVideoId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first refreshData call mList is null, so no rows are bound and mList.get is
        // never reached.
        return null == mList ? 0 : mList.size();
    }
}
