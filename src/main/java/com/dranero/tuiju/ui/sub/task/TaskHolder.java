/*
 * Holds the four child views of a task row, found once when the row is inflated, so that
 * TaskAdapter.bind can set them directly.
 */
package com.dranero.tuiju.ui.sub.task;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseHolder;

public class TaskHolder extends BaseHolder {

    public TextView tv_title;
    public TextView btn_state;
    public ProgressBar progress_bar;
    public TextView tv_progress;

    public TaskHolder(View itemView) {
        super(itemView);
        // The ids must exist in the row layout passed to TaskAdapter; if one is missing,
        // findViewById returns null and binding that field fails.
        tv_title = itemView.findViewById(R.id.tv_title);
        btn_state = itemView.findViewById(R.id.btn_state);
        progress_bar = itemView.findViewById(R.id.progress_bar);
        tv_progress = itemView.findViewById(R.id.tv_progress);
    }

}
