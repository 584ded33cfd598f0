/*
 * Binds a list of FreshVo groups to rows. Each row shows the group's date and a nested vertical
 * list of its entries, drawn by ItemAdapter.
 */
package com.dranero.tuiju.ui.sub.fresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;

import java.util.List;

public class FreshAdapter extends RecyclerView.Adapter<FreshAdapter.FreshHolder> {

    private List<FreshVo> mList;

    public FreshAdapter(List<FreshVo> list) {
        this.mList = list;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public FreshHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FreshHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fresh, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FreshHolder holder, int position) {
        Context mContext = holder.itemView.getContext();
        FreshVo mFreshVo = mList.get(position);
        holder.tv_time.setText(mFreshVo.getDate());
        // Each bind installs a new layout manager and ItemAdapter on the row's inner list. A
        // recycled row therefore switches fully to the new group's entries and keeps nothing from
        // the group it showed before.
        holder.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        holder.recycler.setAdapter(new ItemAdapter(mFreshVo.getShortPlays()));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the date label and inner list from item_fresh, so binding does not repeat
     * findViewById.
     */
    protected static class FreshHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        RecyclerView recycler;

        public FreshHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            recycler = itemView.findViewById(R.id.recycler);
        }
    }

}
