/*
 * Presents notices as an endless scrolling list. getItemCount reports Integer.MAX_VALUE, and each
 * position wraps onto the stored list with a modulo, so the notices repeat. Titles are parsed as
 * HTML, with Base64ImageGetter supplying inline images, and the creation time is shown beside
 * them.
 */
package com.dranero.tuiju.ui.home.adapter;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.ui.sub.notify.Base64ImageGetter;
import com.dranero.tuiju.ui.sub.notify.NotifyVo;

import java.util.List;

public class HomeNotifyAdapter extends RecyclerView.Adapter<HomeNotifyAdapter.HomeNotifyHolder> {

    Context mContext;
    List<NotifyVo> mList;

    public HomeNotifyAdapter(Context context) {
        mContext = context;
    }

    public void refresh(List<NotifyVo> list) {
        mList = list;
        // A null or empty list is still stored but triggers no redraw, so rows already on screen
        // keep their old text until they are rebound.
        if (mList != null && mList.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public HomeNotifyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeNotifyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeNotifyHolder holder, int index) {

        // Also keeps the modulo below from dividing by zero before any data arrives.
        if (mList == null || (mList.size() == 0)) {
            return;
        }
        // For example, with 3 notices position 7 maps to index 1.
        index = index % mList.size();
        NotifyVo vo = mList.get(index);
        Spanned spanned = HtmlCompat.fromHtml(vo.getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY, new Base64ImageGetter(), null);
        holder.tv_title.setText(spanned);
        holder.tv_time.setText(vo.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // The count stays constant whatever the data, which is what makes the list scroll without
        // end.
        return Integer.MAX_VALUE;
    }


    protected static class HomeNotifyHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_time;

        public HomeNotifyHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
