/*
 * Binds a list of HomeInitVo.PlayDTO to rows showing an icon, a title, an app name, a platform tag
 * and a hot or new badge. The data is replaced by refreshData or extended by concatData. A row tap
 * either opens the detail screen for the item's mediaType or, when the user is not logged in, the
 * login screen.
 */
package com.dranero.tuiju.ui.like.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.TabHolder> {

    private Context mContext;
    private List<HomeInitVo.PlayDTO> mList;

    public LikeAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * The given list object itself becomes mList, so a later concatData appends into it. A null
     * list shows zero rows.
     */
    public void refreshData(List<HomeInitVo.PlayDTO> playDTOList){
        mList = playDTOList;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored. Otherwise the new rows are inserted after the old ones. For
     * example, with 10 rows, adding 5 calls notifyItemRangeInserted(10, 5), so only rows 10 to 14
     * are bound.
     */
    public void concatData(List<HomeInitVo.PlayDTO> playDTOList){
        if(playDTOList!=null&&playDTOList.size()>0){
            if(mList==null){
                mList = new ArrayList<>();
            }
            int index = mList.size();
            mList.addAll(playDTOList);
            notifyItemRangeInserted(index, playDTOList.size());

        }

    }

    @NonNull
    @Override
    public LikeAdapter.TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_list, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeAdapter.TabHolder holder, int position) {
        HomeInitVo.PlayDTO playDTO = mList.get(position);

        GlideLoadUtils.loadCornerImage(mContext, playDTO.getIcon(), holder.iv_icon);
        holder.tv_title.setText(playDTO.getName());
        holder.tv_appName.setText(playDTO.getAppName());
        // A new listener is set on each bind so that it captures this row's playDTO, since holders
        // are reused across positions.
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The login state is read at tap time, not at bind time.
                if(UserConfig.isLogin()){
                    // Only mediaType 0, 1 and 2 open a screen. Any other value makes the tap do
                    // nothing, and only the Kuaishou screen is also passed the mediaType.
                    if(playDTO.getMediaType() == 0){
                        PointUtils.send(mContext, "PromotionItemClick", "抖音");
                        DetailActivity.open(mContext, String.valueOf(playDTO.getId()));
                    }else if(playDTO.getMediaType() == 1){
                        PointUtils.send(mContext, "PromotionItemClick", "快手");
                        DetailKsActivity.open(mContext, playDTO.getMediaType(), String.valueOf(playDTO.getId()));
                    }else if(playDTO.getMediaType() == 2){
                        PointUtils.send(mContext, "PromotionItemClick", "视频号");
                        DetailSphActivity.open(mContext, String.valueOf(playDTO.getId()));
                    }
                }else{
                    LoginActivity.open(mContext);
                }

            }
        });
        // Any mediaType other than 0 or 1 gets the third tag, so the label here can cover values
        // that the click handler ignores.
        if(playDTO.getMediaType() == 0){
            holder.tv_plan.setText("抖音");
            holder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_black);
        }else if(playDTO.getMediaType() == 1){
            holder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_red);
            holder.tv_plan.setText("快手");

        }else{
            holder.tv_plan.setBackgroundResource(R.drawable.sp_round_corner4_sph);
            holder.tv_plan.setText("视频号");
        }
        // isBoom wins over isCurdate, so at most one badge shows. Both views are set on every
        // bind, so a reused holder drops the previous row's badge.
        if(playDTO.getIsBoom() == 1){
            holder.iv_hot.setVisibility(View.VISIBLE);
            holder.iv_news.setVisibility(View.GONE);
        }else  if(playDTO.getIsCurdate() == 1){
            holder.iv_news.setVisibility(View.VISIBLE);
            holder.iv_hot.setVisibility(View.GONE);
        }else{
            holder.iv_hot.setVisibility(View.GONE);
            holder.iv_news.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public static class TabHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon,iv_news, iv_hot;
        TextView tv_title, tv_plan, tv_appName;

        public TabHolder(@NonNull View itemView) {

            super(itemView);
            iv_icon =  itemView.findViewById(R.id.iv_icon);
            tv_title =  itemView.findViewById(R.id.tv_title);
            tv_plan =  itemView.findViewById(R.id.tv_plan);
            tv_appName =  itemView.findViewById(R.id.tv_appName);
            iv_news = itemView.findViewById(R.id.iv_news);
            iv_hot = itemView.findViewById(R.id.iv_hot);

        }
    }


}
