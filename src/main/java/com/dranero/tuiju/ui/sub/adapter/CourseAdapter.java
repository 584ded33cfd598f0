/*
 * Shows courses as rows of a title and a rounded-corner cover image, and reports a tapped cover to
 * the OnSelectItem callback given at construction. Each row is inflated once and its views are
 * looked up in CourseHolder. onBindViewHolder fills those views for a position and sets a fresh
 * click listener each time, so a recycled row reports the course it now shows.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.sub.vo.CourseVo;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {

    private Context mContext;
    private List<CourseVo> mList;
    private OnSelectItem onSelectItem;

    /**
     * The list is kept by reference. The callback must be non-null, since every cover tap calls it
     * directly.
     */
    public CourseAdapter(Context context, List<CourseVo> list, OnSelectItem onSelectItem) {
        this.mContext = context;
        this.mList = list;
        this.notifyDataSetChanged();
        this.onSelectItem = onSelectItem;
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, final int position) {
        // Captured as final so that the listener below sends this position's course, not whatever
        // the holder binds later.
        final CourseVo vo = mList.get(position);
        holder.tv_title.setText(vo.getTitle());
        GlideLoadUtils.loadCornerImage(mContext,vo.getCoverUrl(),holder.iv_img);
        // Only the cover image reacts to taps; the title has no listener here.
        holder.iv_img.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onSelectItem.onSelect(vo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView iv_img;

        public CourseHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
