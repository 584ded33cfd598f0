/*
 * Renders task rows for one task category in a RecyclerView, with the category fixed when the
 * adapter is built. Rows stay empty until refresh supplies a list. Each bind picks a badge icon
 * and unit from the category, a status label from the item's status, and sizes a progress bar from
 * cur over max. Tapping a row hands that row's item to the OnSelectItem callback.
 */
package com.dranero.tuiju.ui.sub.newTask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.utils.UIUtils;

import java.util.List;

public class NewTaskAdapter extends RecyclerView.Adapter<NewTaskAdapter.NewTaskHolder> {
    private Context mContext;

    private List<NewTaskItemVo> mList;

    /**
     * Fixed for the adapter's life, so every row takes the same branch in onBindViewHolder.
     */
    private NewTaskType newTaskType;

    private OnSelectItem<NewTaskItemVo> onSelectItem;

    public NewTaskAdapter(Context context, NewTaskType newTaskType, OnSelectItem<NewTaskItemVo> onSelectItem) {
        this.mContext = context;
        this.newTaskType = newTaskType;
        this.onSelectItem = onSelectItem;
    }

    /**
     * Keeps the caller's list reference as it is and redraws every row; before the first call
     * getItemCount reports 0.
     */
    public void refresh(List<NewTaskItemVo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewTaskHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewTaskHolder holder, int position) {
        NewTaskItemVo newTaskItemVo = mList.get(position);
        // Only the recharge branch converts values from fen to yuan; the invite and video branches
        // print cur and max as plain counts.
        if (newTaskType == NewTaskType.RECHARGE) {
            holder.tv_top.setBackgroundResource(R.mipmap.new_task_money);
            // The badge and the progress line both convert cur and max from fen to yuan.
            holder.tv_top.setText(String.format("%s¥", UIUtils.convertFenToYuan(newTaskItemVo.getMax())));
            holder.tv_progress.setText(String.format("%s元/%s元", UIUtils.convertFenToYuan(newTaskItemVo.getCur()), UIUtils.convertFenToYuan(newTaskItemVo.getMax())));
        } else if (newTaskType == NewTaskType.INVITE) {
            holder.tv_top.setBackgroundResource(R.mipmap.new_task_invite);
            holder.tv_top.setText(String.format("%s人", newTaskItemVo.getMax()));
            holder.tv_progress.setText(String.format("%s人/%s人", newTaskItemVo.getCur(), newTaskItemVo.getMax()));
        } else if (newTaskType == NewTaskType.VIDEO) {
            // Video items of type 3 are counted in days (天) and all other video items in entries
            // (条); the video icon is set after either branch.
            if (newTaskItemVo.getType() == 3) {
                holder.tv_top.setText(String.format("%s天", newTaskItemVo.getMax()));
                holder.tv_progress.setText(String.format("%s天/%s天", newTaskItemVo.getCur(), newTaskItemVo.getMax()));
            } else {
                holder.tv_top.setText(String.format("%s条", newTaskItemVo.getMax()));
                holder.tv_progress.setText(String.format("%s条/%s条", newTaskItemVo.getCur(), newTaskItemVo.getMax()));
            }
            holder.tv_top.setBackgroundResource(R.mipmap.new_task_video);
        }
        holder.tv_content.setText(newTaskItemVo.getContent());
        // Status 0 shows the reward amount from getRmb in 元 on gray, 1 the claimable label on
        // green, 2 the claimed label on gray, and 3 the under-review label on blue.
        if (newTaskItemVo.getStatus() == 0) {
            holder.tv_state.setBackgroundResource(R.drawable.new_task_item_right_gray);
            holder.tv_state.setText(String.format("%s元", newTaskItemVo.getRmb()));
        } else if (newTaskItemVo.getStatus() == 1) {
            holder.tv_state.setBackgroundResource(R.drawable.new_task_item_right_green);
            holder.tv_state.setText("可领取");
        } else if (newTaskItemVo.getStatus() == 2) {
            holder.tv_state.setBackgroundResource(R.drawable.new_task_item_right_gray);
            holder.tv_state.setText("已领取");
        } else if (newTaskItemVo.getStatus() == 3) {
            holder.tv_state.setBackgroundResource(R.drawable.new_task_item_right_blue);
            holder.tv_state.setText("审核中");
        }
        // The float cast keeps the fraction: with cur 3 and max 10 it gives 0.3, where int
        // division would give 0 for any cur below max.
        float widthPercent = ((float) newTaskItemVo.getCur()) / newTaskItemVo.getMax();
        // matchConstraintPercentWidth sizes the bar as a share of its constraint width, so 0.3
        // fills 30 percent; the bar and its shadow get the same fraction so they stay the same
        // length.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.progress.getLayoutParams();
        layoutParams.matchConstraintPercentWidth = widthPercent;
        holder.progress.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParamsShadow = (ConstraintLayout.LayoutParams) holder.progress_shadow.getLayoutParams();
        layoutParamsShadow.matchConstraintPercentWidth = widthPercent;
        holder.progress_shadow.setLayoutParams(layoutParamsShadow);
        // A new listener is set on each bind so a recycled row reports the item it currently
        // shows, not the one it held before.
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                onSelectItem.onSelect(newTaskItemVo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binds don't search the view tree again.
     */
    public static class NewTaskHolder extends RecyclerView.ViewHolder {
        public TextView tv_top, tv_content, tv_state, tv_progress;
        public View progress, progress_shadow;

        public NewTaskHolder(View view) {
            super(view);
            tv_top = view.findViewById(R.id.tv_top);
            tv_content = view.findViewById(R.id.tv_content);
            tv_state = view.findViewById(R.id.tv_state);
            tv_progress = view.findViewById(R.id.tv_progress);
            progress = view.findViewById(R.id.progress);
            progress_shadow = view.findViewById(R.id.progress_shadow);
        }
    }
}
