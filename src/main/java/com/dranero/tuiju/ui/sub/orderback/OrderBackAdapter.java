/*
 * Binds the order records given by the activity to rows in a RecyclerView. refreshData swaps in
 * the new list reference and redraws every row. Each row shows the record's IDs and time, a
 * colored status label and a remark line that is shown only when the remark is not empty.
 */
package com.dranero.tuiju.ui.sub.orderback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;

import java.util.List;

public class OrderBackAdapter extends RecyclerView.Adapter<OrderBackAdapter.OrderHolder> {

    /**
     * Stays null until the first refreshData call, and getItemCount reports 0 while it is null.
     */
    private List<OrderBackVo.OrdersDTO> mList;
    private Context mContext;

    public OrderBackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void refreshData(List<OrderBackVo.OrdersDTO> mList) {
        // The list is stored by reference rather than copied, so the caller's list backs the rows.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_back, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {

        OrderBackVo.OrdersDTO dto = mList.get(position);

        holder.tv_dy.setText(dto.getDouyinId());
        holder.tv_videoId.setText(dto.getVideoId());
        holder.tv_time.setText(dto.getOrderTime());

        // Status 0 gets the red text and red outline; every other value gets the green ones. Both
        // branches set all three properties because recycled holders keep the previous row's look.
        if (dto.getStatus() == 0) {
            holder.tv_state.setText("处理中");
            holder.tv_state.setTextColor(mContext.getColor(R.color.red));
            holder.tv_state.setBackgroundResource(R.drawable.sp_stroke_red);
        } else {
            holder.tv_state.setText("处理完成");
            holder.tv_state.setTextColor(mContext.getColor(R.color.green));
            holder.tv_state.setBackgroundResource(R.drawable.sp_stroke_green);
        }

        // Visibility is set in both branches so a recycled row doesn't keep an older row's remark.
        if (TextUtils.isEmpty(dto.getRemark())) {
            holder.tv_result.setVisibility(View.GONE);
        } else {
            holder.tv_result.setText(String.format("处理结果：%s", dto.getRemark()));
            holder.tv_result.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected static class OrderHolder extends RecyclerView.ViewHolder {
        TextView tv_dy, tv_videoId, tv_time, tv_result, tv_state;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            tv_dy = itemView.findViewById(R.id.tv_dy);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_videoId = itemView.findViewById(R.id.tv_videoId);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_state = itemView.findViewById(R.id.tv_state);

        }
    }
}
