/*
 * Binds TaskItem rows: a progress bar from cur and max, the title, and a state button whose text
 * and background follow the item status. It also sets the progress text, whose units depend on
 * Type. A tap on the state button is forwarded to the OnSelectItem callback only when the item's
 * status is 1 (claimable).
 */
package com.dranero.tuiju.ui.sub.task;

import android.content.Context;
import android.view.View;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseAdapter;
import com.dranero.tuiju.base.BaseHolder;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.utils.UIUtils;

public class TaskAdapter extends BaseAdapter<TaskItem> {

    // 0：充值奖励 1：邀请好友奖励 2：发布视频任务奖励
    private int Type;

    /**
     * This callback may be null, in which case taps on claimable rows are ignored.
     */
    private OnSelectItem<TaskItem> onSelectItem;

    public TaskAdapter(Context mContext, int mLayoutId, int Type, OnSelectItem<TaskItem> onSelectItem) {
        super(mContext, mLayoutId);
        this.Type = Type;
        this.onSelectItem = onSelectItem;
    }

    @Override
    protected void bind(BaseHolder baseHolder, TaskItem item, int position) {
        TaskHolder holder = (TaskHolder) baseHolder;
        // The max is set before the progress, so the progress is checked against this row's max
        // rather than the max left over from the row this holder showed before.
        holder.progress_bar.setMax(item.getMax());
        holder.progress_bar.setProgress(item.getCur());
        holder.tv_title.setText(item.getContent());

        // 0：未达成 1：达成(可领取) 2：已领取 3：审核中 4：审核失败
        if (item.getStatus() == 0) {
            // A status outside 0–4 matches no branch, so a recycled holder keeps the previous
            // row's button text and background.
            holder.btn_state.setBackgroundResource(R.drawable.task_btn_pink);
            holder.btn_state.setText(String.format("%s元", item.getRmb()));
        } else if (item.getStatus() == 1) {
            holder.btn_state.setBackgroundResource(R.drawable.task_btn_green);
            holder.btn_state.setText(String.format("可领取%s元", item.getRmb()));
        } else if (item.getStatus() == 2) {
            holder.btn_state.setText("已领取");
            holder.btn_state.setBackgroundResource(R.drawable.task_btn_gray);
        } else if (item.getStatus() == 3) {
            holder.btn_state.setText("审核中");
            holder.btn_state.setBackgroundResource(R.drawable.task_btn_yellow);
        } else if (item.getStatus() == 4) {
            holder.btn_state.setText("审核失败");
            holder.btn_state.setBackgroundResource(R.drawable.task_btn_gray);
        }

        if (Type == 0) {
            // Type 0 stores amounts in fen, and both values are converted to yuan before display.
            holder.tv_progress.setText(String.format("%s元/%s元", UIUtils.convertFenToYuan(item.getCur()), UIUtils.convertFenToYuan(item.getMax())));
        } else if (Type == 1) {
            // Type 1 counts people; cur 3 and max 5 reads "3人/5人". Any other Type reads "3/5".
            holder.tv_progress.setText(String.format("%s人/%s人", item.getCur(), item.getMax()));
        } else {
            holder.tv_progress.setText(String.format("%s/%s", item.getCur(), item.getMax()));
        }

        // The listener is replaced on every bind so that a recycled holder acts on its current
        // item. The status is read at tap time, so only status 1 reaches onSelect.
        holder.btn_state.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (item.getStatus() == 1) {
                    if (onSelectItem != null) {
                        onSelectItem.onSelect(item);
                    }
                }
            }
        });
    }

    @Override
    protected BaseHolder getHolder(View view, int viewType) {
        // Every row uses TaskHolder, whatever the viewType.
        return new TaskHolder(view);
    }
}
