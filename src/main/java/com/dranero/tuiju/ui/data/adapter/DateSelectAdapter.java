/*
 * Shows a row of period labels with one picked, and passes the picked position to OnSelectItem
 * when the user taps a different label. A picked label is black at 14sp (12sp when type is 2); the
 * others use c_6 at 12sp (10sp). type picks the row layout: 1 the title layout, 2 the left layout,
 * anything else the default; the first two constructors leave type at 0. select starts at 0, so
 * the first label shows as picked before any tap, and no callback is made for it.
 */
package com.dranero.tuiju.ui.data.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;

public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.Holder> {

    /**
     * These defaults are used unless a constructor supplies labels; the item count follows this
     * array's length.
     */
    private String[] labels = {"今日", "昨日", "近7日", "近30日", "本月", "上月"};
    private Context mContext;
    private int select = 0;
    /**
     * The holder that last showed the picked label, kept so a tap can reset its style directly
     * without rebinding the whole list.
     */
    private Holder selectHolder = null;
    /**
     * Used without a type argument, so onSelect gets the position as a boxed Integer.
     */
    private OnSelectItem mSelectItem;
    private int type;

    public DateSelectAdapter(Context context, OnSelectItem selectItem) {
        mContext = context;
        mSelectItem = selectItem;
    }

    public DateSelectAdapter(Context context, String[] labels, OnSelectItem selectItem) {
        mContext = context;
        mSelectItem = selectItem;
        this.labels = labels;
    }

    public DateSelectAdapter(Context context, String[] labels, int type, OnSelectItem selectItem) {
        mContext = context;
        mSelectItem = selectItem;
        this.labels = labels;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (type == 1) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_data_date_title, parent, false));
        } else if (type == 2) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_data_date_left, parent, false));
        } else {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_data_date, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each row gets its text size set here, so a recycled row that was once selected does not
        // keep the larger size.
        if (position == select) {
            holder.btn_date.setTextColor(mContext.getResources().getColor(R.color.black));
            // If the picked row scrolls out and its holder is reused for another label, this keeps
            // the old holder, and a later tap resets the style of whatever row that holder now
            // shows.
            selectHolder = holder;
            if (type == 2) {
                holder.btn_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                holder.btn_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        } else {
            holder.btn_date.setTextColor(mContext.getResources().getColor(R.color.c_6));
            holder.btn_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, type == 2 ? 10 : 12);
        }
        // The label array must hold at least getItemCount entries, which is true because the count
        // is labels.length.
        holder.btn_date.setText(labels[position]);
        // position is fixed at bind time; the listener is replaced on each bind, so it uses the
        // row's current position.
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A tap on the label already picked does nothing, so the callback never repeats a
                // position.
                if (select != position) {
                    select = position;
                    // selectHolder is null only if the picked row was never bound.
                    if (selectHolder != null) {
                        selectHolder.btn_date.setTextColor(mContext.getResources().getColor(R.color.c_6));
                        if (type == 2) {
                            selectHolder.btn_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        } else {
                            selectHolder.btn_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                    }
                    holder.btn_date.setTextColor(mContext.getResources().getColor(R.color.black));
                    if (type == 2) {
                        holder.btn_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        holder.btn_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                    selectHolder = holder;
                    // Example: a tap on "近7日", index 2, calls onSelect(2), which DataSphFragment
                    // then sends as status 2.
                    mSelectItem.onSelect(select);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    protected static class Holder extends RecyclerView.ViewHolder {
        TextView btn_date;

        public Holder(@NonNull View itemView) {
            super(itemView);
            btn_date = itemView.findViewById(R.id.btn_date);
        }
    }
}
