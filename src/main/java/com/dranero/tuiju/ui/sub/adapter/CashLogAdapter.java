/*
 * Binds a list of cash log entries to RecyclerView rows, each showing an amount, a time and a
 * colored state label. RecyclerView calls onCreateViewHolder to inflate a row, where LogHolder
 * looks up its three text views once. It then calls onBindViewHolder to fill those views from the
 * entry at that position, and getItemCount decides how many rows exist. The list is stored by
 * reference, so a caller that changes it must notify the adapter afterwards.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.ui.sub.vo.CashLogVo;

import java.util.List;

public class CashLogAdapter extends RecyclerView.Adapter<CashLogAdapter.LogHolder> {

    private Context mContext;
    private List<CashLogVo> mList;

    public CashLogAdapter(Context context, List<CashLogVo> list) {
        this.mContext = context;
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cash_log, parent, false);
        return new LogHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogHolder holder, final int position) {
        CashLogVo vo = mList.get(position);
        // The amount goes through %s, so whatever getRmb returns is printed in its string form,
        // followed by the yuan suffix.
        holder.tv_rmb.setText(String.format("%s元", vo.getRmb()));
        holder.tv_time.setText(vo.getCreateTime());
        // The status picks both text and color: 0 is orange, 1 is green, and any other value is
        // red. Within red, 2 shows the entry's own remark as the label, while a value such as 3 or
        // -1 shows the fixed rejection text.
        if (vo.getStatus() == 0) { //审核中
            holder.tv_state.setText("审核中");
            holder.tv_state.setTextColor(Color.parseColor("#FF9500"));
        } else if (vo.getStatus() == 1) { //审核通过
            holder.tv_state.setText("提现成功");
            holder.tv_state.setTextColor(Color.parseColor("#31DD4E"));
        } else { //审核不通过
            holder.tv_state.setTextColor(Color.parseColor("#E41E1E"));
            if (vo.getStatus() == 2) {
                holder.tv_state.setText(vo.getRemark());
            } else {
                holder.tv_state.setText("审核未通过");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash, so the adapter can be built before data
        // arrives.
        return mList == null ? 0 : mList.size();
    }

    protected static class LogHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_rmb;
        TextView tv_state;

        public LogHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_rmb = itemView.findViewById(R.id.tv_rmb);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
