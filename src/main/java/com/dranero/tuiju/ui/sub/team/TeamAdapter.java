/*
 * Shows team members in a RecyclerView, one item_team row per TeamGroupItemVo, with income,
 * recharge and referral figures, the member's level and, when there is one, the parent's. A screen
 * feeds it through refreshData, which replaces the list, and loadMore, which appends a page.
 * onBindViewHolder then fills a cached TeamHolder for each position, and tapping a row opens
 * TeamDetailActivity with that item. The list may be null until the first call, and getItemCount
 * treats that as empty.
 */
package com.dranero.tuiju.ui.sub.team;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.vo.TeamGroupItemVo;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamHolder> {
    private Context mContext;
    /**
     * Null until the first refreshData or loadMore. It is kept by reference, not copied, so
     * loadMore later appends into whatever list object was handed in.
     */
    private List<TeamGroupItemVo> mList;

    public TeamAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the adapter, since
     * getItemCount then returns 0.
     */
    public void refreshData(List<TeamGroupItemVo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet it adopts the given one; otherwise it appends and notifies only the new
     * range, so existing rows are not rebound. Example: with 20 items held and 10 arriving, it
     * calls notifyItemRangeInserted(20, 10) for positions 20 to 29. The held list must be mutable
     * for addAll.
     */
    public void loadMore(List<TeamGroupItemVo> list) {
        if (mList == null) {
            mList = list;
            notifyDataSetChanged();
        } else {
            int oldSize = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team, parent, false));
    }

    /**
     * Every view is set on each bind, including both branches of the avatar and parent checks,
     * because recycled holders would otherwise keep a previous row's values.
     */
    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        TeamGroupItemVo itemVo = mList.get(position);
        holder.tv_name.setText(itemVo.getName());
        holder.tv_id.setText(itemVo.getPhone() + " | " + "ID:" + itemVo.getVirtuallyId());
        holder.tv_time.setText(itemVo.getRegDate());
        // An isDirect of 1 picks the first label; any other value, not only 0, picks the second.
        holder.tv_status.setText(itemVo.getIsDirect() == 1 ? "直推" : "间推");
        holder.tv_dayIncome.setText(String.format("¥%s", itemVo.getDayIncome()));
        holder.tv_monthIncome.setText(String.format("¥%s", itemVo.getMonthIncome()));
        holder.tv_dayDirect.setText(String.format("%s", itemVo.getDayDirect()));
        holder.tv_monthDirect.setText(String.format("%s", itemVo.getMonthDirect()));
        holder.tv_dayRecharge.setText(String.format("¥%s", itemVo.getDayRecharge()));
        holder.tv_weekRecharge.setText(String.format("¥%s", itemVo.getWeekRecharge()));
        holder.tv_monthRecharge.setText(String.format("¥%s", itemVo.getMonthRecharge()));
        holder.tv_weekIncome.setText(String.format("¥%s", itemVo.getWeekIncome()));
        // A null or empty URL sets the default header explicitly, so a recycled row does not keep
        // another member's avatar.
        if (TextUtils.isEmpty(itemVo.getHeadUrl())) {
            holder.iv_avatar.setImageResource(R.mipmap.default_header);
        } else {
            GlideLoadUtils.glideLoadImgCircle(mContext, itemVo.getHeadUrl(), holder.iv_avatar);
        }
        GlideLoadUtils.loadImage(mContext, itemVo.getLevelIcon(), holder.iv_level_icon);
        holder.tv_levelName.setText(itemVo.getLevelName());
        // A new listener replaces the previous one on each bind. It captures this row's item, so a
        // tap opens the details of the item bound at that moment.
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                TeamDetailActivity.open(mContext, itemVo);
            }
        });

        // A parentId of 0 means there is no parent to show; the three parent views are hidden or
        // shown together.
        if (itemVo.getParentId() == 0) {
            holder.iv_parentLevelIcon.setVisibility(View.GONE);
            holder.tv_parentName.setVisibility(View.GONE);
            holder.tv_parentLevelName.setVisibility(View.GONE);
        } else {
            holder.iv_parentLevelIcon.setVisibility(View.VISIBLE);
            holder.tv_parentName.setVisibility(View.VISIBLE);
            holder.tv_parentLevelName.setVisibility(View.VISIBLE);

            GlideLoadUtils.loadImage(mContext, itemVo.getParentLevelIcon(), holder.iv_parentLevelIcon);
            holder.tv_parentName.setText(String.format("所属上级：%s", itemVo.getParentName()));
            holder.tv_parentLevelName.setText(itemVo.getParentLevelName());
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so binding does no
     * findViewById searches.
     */
    protected static class TeamHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        ImageView iv_level_icon;
        TextView tv_name;
        TextView tv_levelName;
        TextView tv_id;
        TextView tv_status;
        TextView tv_time;
        TextView tv_dayIncome;
        TextView tv_monthIncome;
        TextView tv_dayDirect;
        TextView tv_monthDirect;
        TextView tv_weekRecharge;
        TextView tv_dayRecharge;
        TextView tv_monthRecharge;
        TextView tv_parentName;
        TextView tv_parentLevelName;
        ImageView iv_parentLevelIcon;
        TextView tv_weekIncome;


        public TeamHolder(@NonNull View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            iv_level_icon = itemView.findViewById(R.id.iv_level_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_levelName = itemView.findViewById(R.id.tv_levelName);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_dayIncome = itemView.findViewById(R.id.tv_dayIncome);
            tv_monthIncome = itemView.findViewById(R.id.tv_monthIncome);
            tv_dayDirect = itemView.findViewById(R.id.tv_dayDirect);
            tv_monthDirect = itemView.findViewById(R.id.tv_monthDirect);
            tv_weekRecharge = itemView.findViewById(R.id.tv_weekRecharge);
            tv_dayRecharge = itemView.findViewById(R.id.tv_dayRecharge);
            tv_monthRecharge = itemView.findViewById(R.id.tv_monthRecharge);
            tv_parentName = itemView.findViewById(R.id.tv_parentName);
            tv_parentLevelName = itemView.findViewById(R.id.tv_parentLevelName);
            iv_parentLevelIcon = itemView.findViewById(R.id.iv_parentLevelIcon);
            tv_weekIncome = itemView.findViewById(R.id.tv_weekIncome);
        }
    }
}
