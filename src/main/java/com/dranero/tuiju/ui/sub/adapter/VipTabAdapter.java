/*
 * RecyclerView adapter that draws one tile per VipEquipVo with its image, its name and an optional
 * ratio block. notifyData replaces the whole list and redraws every row; until it is first called
 * the adapter reports zero items. Binding hides the ratio block when the ratio text is empty, and
 * hides the up arrow and difference text when diffRatio is zero.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.ui.sub.vo.VipEquipVo;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.List;

public class VipTabAdapter extends RecyclerView.Adapter<VipTabAdapter.VipTabHolder> {

    private Context mContext;
    private List<VipEquipVo> mList;

    public VipTabAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the list reference as given and rebinds every row; passing null empties the view
     * because getItemCount treats null as zero items.
     */
    public void notifyData(List<VipEquipVo> vipList) {
        this.mList = vipList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipTabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipTabHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipTabHolder holder, int position) {
        // mList is non-null here because RecyclerView only binds positions below getItemCount,
        // which is zero while mList is null.
        VipEquipVo data = mList.get(position);
        GlideLoadUtils.loadImage(mContext, data.getImg(), holder.iv_tab);
        holder.tv_tab.setText(data.getName());
        if (TextUtils.isEmpty(data.getRatio())) {
            // INVISIBLE rather than GONE keeps the block's space in the layout, so the tile does
            // not shrink when it has no ratio.
            holder.ll_data.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_data.setVisibility(View.VISIBLE);
            holder.tv_ratio.setText(data.getRatio());
            // Both branches set visibility explicitly because holders are recycled and would
            // otherwise keep the state of the row they showed before. A non-zero value is shown
            // followed by a percent sign.
            if (data.getDiffRatio() == 0) {
                holder.iv_up.setVisibility(View.GONE);
                holder.tv_diffRatio.setVisibility(View.GONE);
            } else {
                holder.iv_up.setVisibility(View.VISIBLE);
                holder.tv_diffRatio.setVisibility(View.VISIBLE);
                holder.tv_diffRatio.setText(data.getDiffRatio() + "%");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the item's child views so each lookup happens once per inflated row, not on every
     * bind.
     */
    protected static class VipTabHolder extends RecyclerView.ViewHolder {
        ImageView iv_tab;
        ImageView iv_up;
        TextView tv_tab;
        TextView tv_ratio;
        TextView tv_diffRatio;
        LinearLayout ll_data;

        public VipTabHolder(@NonNull View itemView) {
            super(itemView);
            iv_tab = itemView.findViewById(R.id.iv_tab);
            iv_up = itemView.findViewById(R.id.iv_up);
            tv_tab = itemView.findViewById(R.id.tv_tab);
            tv_ratio = itemView.findViewById(R.id.tv_ratio);
            tv_diffRatio = itemView.findViewById(R.id.tv_diffRatio);
            ll_data = itemView.findViewById(R.id.ll_data);
        }
    }
}
