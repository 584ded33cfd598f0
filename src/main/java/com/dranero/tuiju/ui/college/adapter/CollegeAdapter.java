/*
 * Binds items to four row kinds, chosen per item from its media: video, one image, an image grid
 * or text only. All kinds share the item_college_base layout and the common header fields. Each
 * holder subclass adds its media view, and onBindViewHolder fills that view after casting by the
 * same view type. The data arrives through refreshData and loadMore, and the adapter keeps and
 * later appends to the list object it was handed.
 */
package com.dranero.tuiju.ui.college.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.college.CollegeVo;
import com.dranero.tuiju.ui.sub.PreImageActivity;
import com.dranero.tuiju.ui.sub.PreVideoActivity;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeAdapter extends RecyclerView.Adapter<CollegeBaseHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_TEXT = 0;
    private static final int ITEM_VIDEO = 1;
    private static final int ITEM_SINGLE_PIC = 2;
    private static final int ITEM_GRID = 3;

    private Context mContext;
    private List<CollegeVo> mList;

    public CollegeAdapter(Context context) {
        this.mContext = context;
    }

    public void refreshData(List<CollegeVo> list) {
        // The passed list object itself is kept, so a later loadMore appends into that same
        // object.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void loadMore(List<CollegeVo> list) {
        int position = 0;
        // With no list yet, the new page becomes the list, and insertions start at position 0.
        if (mList == null) {
            this.mList = list;
        } else {
            position = mList.size();
            this.mList.addAll(list);
        }
        // The new items are notified as inserted after the old end, for example old size 15 and
        // five new items insert positions 15 to 19.
        notifyItemRangeInserted(position, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        CollegeVo vo = mList.get(position);
        // A non-empty video URL takes precedence even when images exist. Otherwise one image gives
        // the single-picture row, two or more give the grid, and null or empty images give the
        // text row.
        if (!TextUtils.isEmpty(vo.getVideoUrl())) {
            return ITEM_VIDEO;
        } else if (vo.getImageUrl() != null && vo.getImageUrl().size() > 0) {
            if(vo.getImageUrl().size() == 1){
                return ITEM_SINGLE_PIC;
            }
            else{
                return ITEM_GRID;
            }
        } else {
            return ITEM_TEXT;
        }
    }

    @Override
    public CollegeBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same base layout; the holders differ only in the extra view
        // they look up and the id returned by getLayoutId.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_college_base, parent, false);
        switch (viewType){
            case ITEM_SINGLE_PIC:
                return new CollegeSingleImgHolder(view);
            case ITEM_GRID:
                return new CollegeGridHolder(view);
            case ITEM_VIDEO:
                return new CollegeVideoHolder(view);
        }
        // text-only items need no extra content layout
        return new CollegeBaseHolder(view) {
            @Override
            int getLayoutId() {
                return 0;
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull CollegeBaseHolder holder, int position) {
        final CollegeVo collegeVo = mList.get(position);

        holder.tv_content.setText(collegeVo.getTitle());
        holder.tv_time.setText(collegeVo.getCreateTime());
        holder.tv_name.setText(collegeVo.getName());
        GlideLoadUtils.loadCornerImage(mContext, collegeVo.getHeadUrl(), holder.iv_avatar);

        // Listeners are set on every bind, so a recycled holder's click opens the current item
        // rather than the one it showed before.
        if (getItemViewType(position) == ITEM_SINGLE_PIC) {
            CollegeSingleImgHolder viewHolder = (CollegeSingleImgHolder) holder;
            GlideLoadUtils.loadImage(mContext, collegeVo.getImageUrl().get(0), viewHolder.iv_single_img);
            viewHolder.iv_single_img.setOnClickListener(new OnSafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    PreImageActivity.open(mContext, (ArrayList<String>) collegeVo.getImageUrl(), 0);
                }
            });
        } else if(getItemViewType(position) == ITEM_VIDEO){
            CollegeVideoHolder viewHolder = (CollegeVideoHolder) holder;
            GlideLoadUtils.loadImage(mContext, collegeVo.getCoverUrl(), viewHolder.iv_thumb);
            viewHolder.iv_thumb.setOnClickListener(new OnSafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    PreVideoActivity.open(mContext, collegeVo.getVideoUrl(), collegeVo.getCoverUrl());
                }
            });
        }else if (getItemViewType(position) == ITEM_GRID) {
            CollegeGridHolder viewHolder = (CollegeGridHolder) holder;
            // Exactly four images use two columns, giving a 2x2 block. Any other count uses three
            // columns; for example, five images fill a row of three and then a row of two.
            int spanCount = collegeVo.getImageUrl().size() == 4 ? 2 : 3;

            ViewGroup.LayoutParams layoutParams = viewHolder.pic_recycler.getLayoutParams();
            // The width is 72dp per column converted to pixels: 144dp for two columns and 216dp
            // for three.
            layoutParams.width = UIUtils.dp2px(mContext, 72 * spanCount);
            viewHolder.pic_recycler.setLayoutParams(layoutParams);

            // A recycled grid holder keeps its layout manager and image adapter, which are updated
            // in place instead of being recreated.
            if (viewHolder.pic_recycler.getLayoutManager() != null) {
                ((GridLayoutManager) viewHolder.pic_recycler.getLayoutManager()).setSpanCount(spanCount);
            } else {
                viewHolder.pic_recycler.setLayoutManager(new GridLayoutManager(mContext, spanCount));
            }

            if (viewHolder.pic_recycler.getAdapter() != null) {
                ((CollegeImgAdapter) viewHolder.pic_recycler.getAdapter()).refreshData(collegeVo.getImageUrl());
            } else {
                viewHolder.pic_recycler.setAdapter(new CollegeImgAdapter(mContext, collegeVo.getImageUrl()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // There are zero rows until the first page arrives.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

}
