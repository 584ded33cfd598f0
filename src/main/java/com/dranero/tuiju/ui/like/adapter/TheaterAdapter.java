/*
 * Shows a list of TheaterVo as a single-choice row of logos and names, with the chosen index kept
 * in select. Each bind draws a row as selected or not. A tap restyles the old and new holders
 * directly, without notifying the adapter, and passes the chosen item to the OnSelectItem
 * callback. The callback runs only when the selection changes.
 */
package com.dranero.tuiju.ui.like.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.like.vo.TheaterVo;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;

import java.util.List;

public class TheaterAdapter extends RecyclerView.Adapter<TheaterAdapter.TheaterHolder> {

    private Context mContext;
    private List<TheaterVo> mList;
    /**
     * Index 0 is drawn as selected from the start, without calling onSelectItem.
     */
    private int select = 0;
    private OnSelectItem onSelectItem;
    /**
     * The holder last drawn as selected, so a tap can restyle it back to unselected.
     */
    private TheaterHolder selectHolder = null;
    public TheaterAdapter(Context mContext, List<TheaterVo> list, OnSelectItem onSelectItem) {
        this.mContext = mContext;
        this.mList = list;
        this.onSelectItem = onSelectItem;
        notifyDataSetChanged();
    }


    @Override
    public TheaterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TheaterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_theater,parent,false));
    }

    @Override
    public void onBindViewHolder(TheaterHolder holder, int position) {

        final TheaterVo theaterVo = mList.get(position);
        // With an empty logo no load is made, and the image a reused holder kept from an earlier
        // row is cleared.
        if(!TextUtils.isEmpty(theaterVo.getLogo())){
            GlideLoadUtils.loadImage(mContext, theaterVo.getLogo(), holder.iv_theater);
        }else{
            Glide.with(mContext).clear(holder.iv_theater);
        }
        holder.tv_theater.setText(theaterVo.getName());
        // Since holders are reused, each bind sets either the selected or the unselected look, and
        // never leaves one from an earlier row.
        if(position == select){
            selectUI(holder);
            selectHolder = holder;
        }else{
            unSelectUI(holder);
        }

        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // position is the one captured at bind time. Tapping the row that is already
                // selected does nothing, so onSelectItem fires only on a change.
                if(select!=position){
                    select = position;
                    // On the first tap selectHolder can still be null if the selected row has not
                    // been bound, so it is checked before it is restyled.
                    if(selectHolder!=null)
                        unSelectUI(selectHolder);
                    selectHolder = holder;
                    selectUI(selectHolder);
                    onSelectItem.onSelect(theaterVo);
                }

            }
        });
    }

    private void selectUI(TheaterHolder  holder){
        holder.ll_background.setBackgroundResource(R.drawable.sp_theater_select);
        holder.tv_theater.setTextColor(Color.BLACK);
        // Bold is added to the paint flags, and unSelectUI takes it off again.
        holder.tv_theater.setPaintFlags(holder.tv_theater.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    /**
     * This restores the background, grey text colour and normal weight that selectUI replaced.
     */
    private void unSelectUI(TheaterHolder  holder){
        holder.ll_background.setBackgroundResource(R.drawable.sp_round_corner8_f4);
        holder.tv_theater.setTextColor(Color.parseColor("#7b8193"));
        holder.tv_theater.setPaintFlags(holder.tv_theater.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class TheaterHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_background;
        public TextView tv_theater;
        public ImageView iv_theater;
        public TheaterHolder(View itemView) {
            super(itemView);
            ll_background = itemView.findViewById(R.id.ll_background);
            tv_theater = itemView.findViewById(R.id.tv_theater);
            iv_theater = itemView.findViewById(R.id.iv_theater);
        }
    }
}
