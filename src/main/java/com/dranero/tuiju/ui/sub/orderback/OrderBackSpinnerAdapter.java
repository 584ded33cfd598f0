/*
 * Shows each account option's author as one row of the dropdown and reports a tapped option
 * through the OnSelectItem callback passed in at construction. The list is fixed when the adapter
 * is built; the activity builds a new adapter for each response.
 */
package com.dranero.tuiju.ui.sub.orderback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;

import java.util.List;

public class OrderBackSpinnerAdapter extends RecyclerView.Adapter<OrderBackSpinnerAdapter.SpinnerHolder> {

    private Context mContext;
    private List<SpinnerOptionVo> mList;
    private OnSelectItem<SpinnerOptionVo> onSelectItem;

    public OrderBackSpinnerAdapter(Context mContext, List<SpinnerOptionVo> mList, OnSelectItem<SpinnerOptionVo> onSelectItem) {
        this.mContext = mContext;
        this.mList = mList;
        this.onSelectItem = onSelectItem;
    }

    @NonNull
    @Override
    public SpinnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpinnerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_back_spinner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpinnerHolder holder, int position) {

        // The listener captures this row's option, so a tap always reports the option that was
        // bound to the row at that time.
        SpinnerOptionVo optionVo = mList.get(position);
        holder.tv_content.setText(optionVo.getAuthor());

        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onSelectItem.onSelect(optionVo);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty dropdown instead of failing.
        return mList == null ? 0 : mList.size();
    }

    protected static class SpinnerHolder extends RecyclerView.ViewHolder {
        TextView tv_content;

        public SpinnerHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

}
