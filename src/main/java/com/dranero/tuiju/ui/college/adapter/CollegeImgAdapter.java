/*
 * Shows a list of image URLs as thumbnails inside a grid row and opens the image preview on tap.
 * CollegeAdapter replaces the whole list through refreshData when it rebinds a recycled row.
 */
package com.dranero.tuiju.ui.college.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.PreImageActivity;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeImgAdapter extends RecyclerView.Adapter<CollegeImgAdapter.ImageHolder> {

    Context mContext;
    List<String> mList;
    public CollegeImgAdapter(Context context, List<String> list){
        this.mContext = context;
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new URL list and redraws every thumbnail; used when a recycled grid row shows
     * another item.
     */
    public void refreshData(List<String> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_college_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        GlideLoadUtils.loadImage(mContext, mList.get(position), holder.iv_image);
        holder.iv_image.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The preview receives the full URL list and the tapped index; for example,
                // tapping the third thumbnail passes index 2.
                PreImageActivity.open(mContext, (ArrayList<String>) mList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero thumbnails.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    /**
     * Holds the single ImageView of item_college_img for one thumbnail.
     */
    protected static class ImageHolder extends RecyclerView.ViewHolder{
        ImageView iv_image;
        public ImageHolder(@NonNull View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }
}
