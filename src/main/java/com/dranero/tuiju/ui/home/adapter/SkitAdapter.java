/*
 * Shows short-drama entries, each item sized to a third of the parent's width. refreshData
 * replaces the list, and concatData appends a further batch with an insert notification. Binding
 * fills the icon, name, app name, platform badge and a hot or new marker. A tap is checked against
 * login: logged-in users get an event through PointUtils and the detail screen matching the item's
 * mediaType, and everyone else goes to LoginActivity.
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
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.home.DetailKsActivity;
import com.dranero.tuiju.ui.home.DetailSphActivity;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.main.vo.HomeInitVo;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;

import java.util.List;

public class SkitAdapter extends RecyclerView.Adapter<SkitAdapter.SkitHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself; concatData appends into it, so the list given to refreshData
     * must accept addAll.
     */
    private List<HomeInitVo.PlayDTO> mList;

    public SkitAdapter(Context context) {
        this.mContext = context;
    }

    public void refreshData( List<HomeInitVo.PlayDTO> dataList) {
        mList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier refreshData with a non-null list, because mList.size() is read. For
     * example, with 10 items and 5 new ones, the insert is reported at positions 10 to 14.
     */
    public void concatData(List<HomeInitVo.PlayDTO> dataList) {

        if (dataList != null) {
            int lastIdx = mList.size();
            mList.addAll(dataList);
            notifyItemRangeInserted(lastIdx, dataList.size());
        }
    }

    @NonNull
    @Override
    public SkitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_list, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The parent's width is read once, when the holder is created, so a 300-pixel parent gives
        // 100-pixel items; rebinding does not recompute it.
        layoutParams.width = parent.getWidth() / 3;
        itemView.setLayoutParams(layoutParams);
        return new SkitHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SkitHolder holder, int position) {

        HomeInitVo.PlayDTO playDTO = mList.get(position);

        GlideLoadUtils.loadCornerImage(mContext,playDTO.getIcon(), holder.iv_icon);
        holder.tv_title.setText(playDTO.getName());
        holder.tv_appName.setText(playDTO.getAppName());
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

                // Login is checked at tap time, not at bind time, so a user who logs in afterwards
                // reaches the detail screen without the list being rebound.
                if (UserConfig.isLogin()) {
                    int mediaType = playDTO.getMediaType();
                    String id = playDTO.getId();
                    // mediaType 0, 1 and 2 each send the event with their own label and open the
                    // matching screen; any other value does nothing for a logged-in user.
                    if (mediaType == 0) {
                        PointUtils.send(mContext,"HomePlayletItemClick","抖音");
                        DetailActivity.open(mContext, id);
                    }else if (mediaType == 1) {
                        PointUtils.send(mContext,"HomePlayletItemClick","快手");
                        DetailKsActivity.open(mContext, 1, id);
                    }else if (mediaType == 2){
                        PointUtils.send(mContext,"HomePlayletItemClick","视频号");
                        DetailSphActivity.open(mContext, id);
                    }
                }else {
                    LoginActivity.open(mContext);
                }
            }
        });

        // Any mediaType other than 0 or 1 gets the third label and background.
        if (playDTO.getMediaType() == 0) {
            holder.tv_plan.setText("抖音");
            holder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_black);
        }else if (playDTO.getMediaType() == 1) {
            holder.tv_plan.setText("快手");
            holder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_red);
        }else {
            holder.tv_plan.setText("视频号");
            holder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_sph);
        }

        // isBoom takes precedence: when both flags are 1, only the hot marker shows. Every branch
        // sets both views, because a recycled holder may still show a marker from an earlier item.
        if (playDTO.getIsBoom() == 1) {
            holder.iv_hot.setVisibility(View.VISIBLE);
            holder.iv_news.setVisibility(View.GONE);
        }else if (playDTO.getIsCurdate() == 1) {
            holder.iv_news.setVisibility(View.VISIBLE);
            holder.iv_hot.setVisibility(View.GONE);
        }else {
            holder.iv_hot.setVisibility(View.GONE);
            holder.iv_news.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before refreshData, shows no rows.
        return mList == null ? 0 : mList.size();
    }


    public static class SkitHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon;
        TextView tv_plan;
        TextView tv_title;
        TextView tv_appName;
        ImageView iv_news;
        ImageView iv_hot;


        public SkitHolder(@NonNull View itemView) {
            super(itemView);

            tv_plan = itemView.findViewById(R.id.tv_plan);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_appName = itemView.findViewById(R.id.tv_appName);
            iv_news = itemView.findViewById(R.id.iv_news);
            iv_hot = itemView.findViewById(R.id.iv_hot);
        }
    }
}
