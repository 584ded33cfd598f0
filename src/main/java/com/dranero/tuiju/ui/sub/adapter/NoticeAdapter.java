/*
 * Lists notices as numbered rows whose HTML content expands and collapses when the header is
 * tapped. Each bind fills the index, the title and the parsed content, resets the row to
 * collapsed, and installs a header listener. That listener flips the content's visibility and the
 * arrow icon on the same holder.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.vo.NoticeVo;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {

    private Context mContext;
    private List<NoticeVo> mList;

    public NoticeAdapter(Context context, List<NoticeVo> list) {
        this.mContext = context;
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoticeHolder holder, final int position) {
        final NoticeVo vo = mList.get(position);
        // The index shown is one-based: position 0 displays 1.
        holder.tv_index.setText(String.valueOf(position + 1));
        holder.tv_title.setText(vo.getTitle());
        // The two-argument Html.fromHtml needs API 24 or higher. Markup in the content becomes
        // styled text rather than literal tags.
        holder.tv_content.setText(Html.fromHtml(vo.getContent(), Html.FROM_HTML_MODE_LEGACY));
        // Each row binds collapsed, as the layout starts, so a recycled holder shows no other
        // row's state.
        holder.tv_content.setVisibility(View.GONE);
        holder.iv_arrow.setImageResource(R.mipmap.arrow_top);
        // The listener reads the holder's views, not the bound position, so it toggles whatever
        // row the holder currently shows.
        holder.rl_top.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Expanded state exists only in the view, not the data; binding collapses it.
                if (holder.tv_content.getVisibility()==View.VISIBLE){
                    holder.tv_content.setVisibility(View.GONE);
                    holder.iv_arrow.setImageResource(R.mipmap.arrow_top);
                } else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                    holder.iv_arrow.setImageResource(R.mipmap.arrow_down);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }



    public static class NoticeHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_top;
        public TextView tv_index;
        public TextView tv_title;
        public TextView tv_content;
        public ImageView iv_arrow;

        public NoticeHolder(@NonNull View itemView) {
            super(itemView);
            rl_top = itemView.findViewById(R.id.rl_top);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
