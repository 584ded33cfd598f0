/*
 * Shows the tag strings given at construction, one text view per tag. No method replaces the list
 * afterwards; it is read on every bind and count, so the rows follow whatever that list reference
 * holds.
 */
package com.dranero.tuiju.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    private Context mContext;
    private List<String> tagList;

    public TagAdapter(Context context, List<String> list) {

        mContext = context;
        // The list is stored as given and may be null.
        tagList = list;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new TagHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail_tag, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {

        holder.tv_tag.setText(tagList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, and onBindViewHolder is then never called.
        return tagList == null ? 0 : tagList.size();
    }


    protected static class TagHolder extends RecyclerView.ViewHolder{

        TextView tv_tag;

        public TagHolder(@NonNull View itemView) {
            super(itemView);

            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
