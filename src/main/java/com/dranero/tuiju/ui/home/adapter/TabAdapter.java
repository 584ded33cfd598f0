/*
 * Renders home shortcut tabs as an icon and a name. A tap reports the tab's name through
 * PointUtils, then opens its path either in WebViewActivity or through JumpUtils. refreshData
 * swaps in a whole new list and redraws everything.
 */
package com.dranero.tuiju.ui.home.adapter;

import android.content.Context;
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
import com.dranero.tuiju.utils.JumpUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {

    private Context mContext;
    private List<HomeInitVo.TapDTO> mList;

    public TabAdapter(Context context) {
        this.mContext = context;
    }

    public void refreshData(List<HomeInitVo.TapDTO> list) {

        // The reference is stored as given; null is accepted, and getItemCount then reports 0.
        mList = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_tab, parent, false);
        return new TabHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {

        // RecyclerView binds only positions below getItemCount, so this runs only when mList is
        // non-null.
        HomeInitVo.TapDTO tap = mList.get(position);

        GlideLoadUtils.loadImage(mContext,tap.getIcon(), holder.iv_icon);

        holder.tv_title.setText(tap.getName());

        // The listener is replaced on every bind, so a recycled holder acts on its current tab
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                PointUtils.send(mContext,"HomeTab",tap.getName());
                // Here jumpType 2 selects the web page, whereas BannerAdapter uses pathType 1 for
                // the same split; every other value goes to JumpUtils.
                if (tap.getJumpType() == 2) {
                    WebViewActivity.open(mContext, tap.getPath());
                } else {
                    JumpUtils.jump(mContext, tap.getPath());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public static class TabHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon;
        TextView tv_title;

        public TabHolder(@NonNull View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
