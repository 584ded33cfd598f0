/*
 * Renders the entries of one dated group. Each row shows a cover image with rounded corners, a
 * circular icon, a name and an app name, plus a button that opens a detail screen chosen by the
 * entry's media type.
 */
package com.dranero.tuiju.ui.sub.fresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.home.DetailKsActivity;
import com.dranero.tuiju.ui.home.DetailSphActivity;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    private List<FreshItemVo> mList;

    public ItemAdapter(List<FreshItemVo> list) {
        this.mList = list;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fresh_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Context mContext = holder.itemView.getContext();
        FreshItemVo freshItemVo = mList.get(position);
        GlideLoadUtils.loadCornerImage(mContext, freshItemVo.getIcon(), holder.iv_pic);
        GlideLoadUtils.glideLoadImgCircle(mContext, freshItemVo.getTheaterIcon(), holder.iv_icon);
        holder.tv_name.setText(freshItemVo.getName());
        holder.tv_app_name.setText(freshItemVo.getAppName());

        // A new listener is set on every bind, replacing the one left from the row's previous
        // position. It captures this position's freshItemVo, so a recycled button opens the right
        // entry.
        holder.btn_push.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                int mediaType=freshItemVo.getMediaType();
                //0短剧，1快手，2视频号
                String itemId=freshItemVo.getId();
                // Media types 0, 1 and 2 each open a different detail screen with the item id;
                // type 1 also passes 1 to DetailKsActivity.open. Any other value makes the click
                // do nothing.
                if(mediaType==0){
                    DetailActivity.open(mContext,itemId);
                }else if (mediaType==1){
                    DetailKsActivity.open(mContext,1,itemId);
                }else if (mediaType==2){
                    DetailSphActivity.open(mContext,itemId);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which covers a group whose shortPlays is absent.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the five views from item_fresh_list, looked up once for each row created.
     */
    protected static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_app_name;
        TextView btn_push;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            btn_push = itemView.findViewById(R.id.btn_push);
        }
    }

}
