/*
 * RecyclerView adapter that lists VipTaskVo rows, each with a progress bar, a title and a caption
 * giving current against maximum progress. A header section is shown above the first row only.
 * notifyData replaces the whole list and redraws every row. The invite area of each row opens the
 * same in-app page, whichever task it belongs to.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.vo.VipTaskVo;
import com.dranero.tuiju.utils.JumpUtils;

import java.util.List;

public class VipTaskAdapter extends RecyclerView.Adapter<VipTaskAdapter.VipTaskHolder> {
    private Context mContext;
    private List<VipTaskVo> mList;

    public VipTaskAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the list reference as given and rebinds every row; passing null empties the view
     * because getItemCount treats null as zero items.
     */
    public void notifyData(List<VipTaskVo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipTaskHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipTaskHolder holder, int position) {
        VipTaskVo task = mList.get(position);

        // Position 0 carries the header; the other rows set GONE explicitly because a recycled
        // holder may previously have been bound at position 0.
        if (position == 0) {
            holder.ll_title.setVisibility(View.VISIBLE);
        } else {
            holder.ll_title.setVisibility(View.GONE);
        }

        // Max is set before progress because ProgressBar clamps progress to its current max. For
        // example, a recycled bar with max 3 given cur 5 first would clamp to 3 before max became
        // 10.
        holder.progress_bar.setMax(task.getMax());
        holder.progress_bar.setProgress(task.getCur());
        holder.tv_title.setText(task.getText());
        // With cur 2 and max 5 the caption reads "当前已达到2/5".
        holder.tv_progress.setText(String.format("当前已达到%s/%s", task.getCur(), task.getMax()));

        // A new listener is set on every bind and replaces the previous one; the target path does
        // not depend on the task.
        holder.ll_invite.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                JumpUtils.jump(mContext, "/subcontract/pages/invite/invite");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected static class VipTaskHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_title;
        LinearLayout ll_invite;
        TextView tv_title;
        TextView tv_progress;
        ProgressBar progress_bar;

        public VipTaskHolder(@NonNull View itemView) {
            super(itemView);
            this.ll_title = itemView.findViewById(R.id.ll_title);
            this.ll_invite = itemView.findViewById(R.id.ll_invite);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_progress = itemView.findViewById(R.id.tv_progress);
            this.progress_bar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
