/*
 * Binds a list of team members to RecyclerView rows, with one item_team row per entry. The
 * activity passes each fresh list to refreshData, which swaps the stored list and redraws
 * everything. onBindViewHolder then copies the entry at the row position into the four text views
 * that TeamHolder looked up once.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.ui.sub.vo.TeamGroupVo;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter< TeamAdapter.TeamHolder > {

    public TeamAdapter( Context mContext ) {
        this.mContext = mContext;
    }

    private List< TeamGroupVo > mList;
    private Context mContext;

    /**
     * Stores the caller's list reference itself and calls notifyDataSetChanged so every visible
     * row rebinds; passing null empties the view.
     */
    public void refreshData( List< TeamGroupVo > list ) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public TeamHolder onCreateViewHolder( @NonNull ViewGroup parent , int viewType ) {
        // Inflating against parent with attachToRoot false keeps the row's layout params without
        // adding it, since RecyclerView attaches rows itself.
        return new TeamHolder( LayoutInflater.from( mContext ).inflate( R.layout.item_team , parent , false ) );
    }

    @Override
    public void onBindViewHolder( @NonNull TeamHolder holder , int position ) {
        TeamGroupVo item = mList.get( position );
        holder.tv_name.setText( item.getNickname() );
        holder.tv_id.setText( "ID:" + item.getId() );
        holder.tv_time.setText( item.getRegDate() );
        // Status 0 shows the first label; any other value, including unexpected codes, shows the
        // second.
        holder.tv_status.setText( item.getStatus() == 0 ? "直推" : "间推" );
    }

    @Override
    public int getItemCount() {
        // mList is null until the first refreshData, so the count is zero and onBindViewHolder is
        // never asked to read it.
        return mList == null ? 0 : mList.size();
    }


    protected static class TeamHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_id;
        TextView tv_time;
        TextView tv_status;

        public TeamHolder( @NonNull View itemView ) {
            super( itemView );
            tv_name = itemView.findViewById( R.id.tv_name );
            tv_id = itemView.findViewById( R.id.tv_id );
            tv_status = itemView.findViewById( R.id.tv_status );
            tv_time = itemView.findViewById( R.id.tv_time );

        }
    }
}
