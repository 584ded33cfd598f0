/*
 * Shows a list of tab entries from HomeInitVo.TapDTO items, each with an icon, a title and an
 * optional unread badge, and opens the entry's path when tapped. Rows are bound from mList, and
 * binding the row whose path is the notify page records its position in notifyIndex.
 * onNotifyRefresh later reads the unread count from NotifyHelper and rebinds only that row, so the
 * badge updates without redrawing the whole list. refresh swaps in a new list and redraws every
 * row.
 */
package com.dranero.tuiju.ui.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.main.vo.HomeInitVo;
import com.dranero.tuiju.ui.sub.notify.NotifyHelper;
import com.dranero.tuiju.utils.JumpUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {


    private Activity mContext;
    private List<HomeInitVo.TapDTO> mList;


    /**
     * Set only by onBindViewHolder once the notify row is bound; while it is still -1,
     * onNotifyRefresh does nothing.
     */
    private int notifyIndex = -1;//系统消息位置
    /**
     * Cached badge count, changed only by onNotifyRefresh, so a bind before the first refresh
     * hides the badge.
     */
    private int unReadCount = 0;//未读信息

    public TabAdapter(Activity activity, List<HomeInitVo.TapDTO> gridVos) {
        this.mContext = activity;
        this.mList = gridVos;
        notifyDataSetChanged();
    }

    public void refresh(List<HomeInitVo.TapDTO> gridVos) {
        this.mList = gridVos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_tab, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        HomeInitVo.TapDTO tap = mList.get(position);
        GlideLoadUtils.loadImage(mContext, tap.getIcon(), holder.iv_icon);
        holder.tv_title.setText(tap.getName());
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                PointUtils.send(mContext, "MineTabClick", tap.getName());
                // Jump type 2 opens the path in the in-app web view; every other value passes the
                // path to JumpUtils.
                if (tap.getJumpType() == 2) {
                    WebViewActivity.open(mContext, tap.getPath());
                } else {
                    JumpUtils.jump(mContext, tap.getPath());
                }

            }
        });
        if ("/subcontract/pages/notify/notify".equals(tap.getPath())) {
            notifyIndex = position;
            // Example: an unReadCount of 3 shows the badge with the text "3", and 0 hides it.
            if (unReadCount > 0) {
                holder.tv_unread.setText(unReadCount + "");
                holder.tv_unread.setVisibility(View.VISIBLE);
            } else {
                holder.tv_unread.setVisibility(View.GONE);
            }
        } else {
            // Hidden explicitly because a recycled holder may still show the badge it had as the
            // notify row.
            holder.tv_unread.setVisibility(View.GONE);
        }
    }

    public void onNotifyRefresh() {
        if (notifyIndex > -1) {
            unReadCount = NotifyHelper.getHelper().getUnReadCount();
            notifyItemChanged(notifyIndex);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title, tv_unread;

        public TabHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_unread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
