/*
 * Binds notices into list rows, parsing each title and body as HTML with inline Base64 images, and
 * opens NotifyDetailActivity with the tapped notice.
 */
package com.dranero.tuiju.ui.sub.notify;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.view.EllipsizingTextView;

import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.NotifyHolder> {

    private Context mContext;
    private List<NotifyVo> mList;

    public NotifyAdapter(Context context, List<NotifyVo> notifyVoList) {
        this.mContext = context;
        this.mList = notifyVoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotifyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotifyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotifyHolder holder, int position) {
        NotifyVo notifyVo = mList.get(position);
        holder.tv_time.setText(notifyVo.getCreateTime());
        // Legacy HTML mode parses the markup, and Base64ImageGetter turns data-URI images into
        // drawables; it holds no state, so a new one per call works.
        Spanned spanned = HtmlCompat.fromHtml(notifyVo.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY, new Base64ImageGetter(), null);
        holder.tv_content.setText(spanned);
        holder.itemView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent intent = new Intent(mContext, NotifyDetailActivity.class);
                // The extra key "NotifyVo" must match the key NotifyDetailActivity reads with
                // getSerializableExtra, and the notice object goes in whole.
                intent.putExtra("NotifyVo", notifyVo);
                mContext.startActivity(intent);
            }
        });
        Spanned title = HtmlCompat.fromHtml(notifyVo.getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY, new Base64ImageGetter(), null);
        holder.tv_title.setText(title);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * tv_content is an EllipsizingTextView, so long bodies are cut short in the list and shown in
     * full on the detail screen.
     */
    protected static class NotifyHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_title;
        EllipsizingTextView tv_content;

        public NotifyHolder(@NonNull View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }
}
