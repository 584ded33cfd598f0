/*
 * Shows the user's team as a header of five counts above a scrolling list of members, both filled
 * from one GET request to /my/group. onCreate binds the views and wires the listeners in initView,
 * then calls loadData. A pull-to-refresh gesture calls loadData again, and each reply replaces the
 * whole list through TeamAdapter.refreshData and rewrites every counter. The invite button opens
 * the invite page path, and the title bar's back action closes the screen.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.ui.sub.adapter.TeamAdapter;
import com.dranero.tuiju.ui.sub.vo.TeamVo;
import com.dranero.tuiju.utils.JumpUtils;
import com.dranero.tuiju.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TeamActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    private TeamAdapter teamAdapter;
    private TextView tv_groupNum;
    private TextView tv_directNum;
    private TextView tv_indirectNum;
    private TextView tv_monthNum;
    private TextView tv_dayNum;
    private TextView btn_invite;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_team );
        // initView must run before loadData, because the request callbacks use refreshLayout,
        // teamAdapter and the count views that initView assigns; in the reverse order a reply
        // would meet null fields.
        initView();
        loadData();
    }


    private void initView() {
        refreshLayout = findViewById( R.id.refreshLayout );
        tv_groupNum = findViewById( R.id.tv_groupNum );
        tv_directNum = findViewById( R.id.tv_directNum );
        tv_indirectNum = findViewById( R.id.tv_indirectNum );
        tv_monthNum = findViewById( R.id.tv_monthNum );
        tv_dayNum = findViewById( R.id.tv_dayNum );
        btn_invite = findViewById( R.id.btn_invite );
        btn_invite.setOnClickListener( new OnSafeClickListener() {
            @Override
            protected void onSafeClick( View v ) {
                JumpUtils.jump( TeamActivity.this , "/subcontract/pages/invite/invite" );
            }
        } );
        recycler = findViewById( R.id.recycler );
        // Without a layout manager the RecyclerView lays out no rows; this one stacks them
        // vertically.
        recycler.setLayoutManager( new LinearLayoutManager( this ) );
        teamAdapter = new TeamAdapter( this );
        recycler.setAdapter( teamAdapter );
        titleBarView = findViewById( R.id.titleBarView );
        titleBarView.showBack( new OnSafeClickListener() {
            @Override
            protected void onSafeClick( View v ) {
                finish();
            }
        } );

        // Pulling down reruns the same request, and the spinner it starts is stopped by
        // finishRefresh in whichever loadData callback fires.
        refreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh( @NonNull RefreshLayout refreshLayout ) {
                loadData();
            }
        } );
    }

    protected void loadData() {
        RetrofitRequest.sendGetRequest( "/my/group" , null , new Subscriber< TeamVo >() {
            @Override
            public void onResult( TeamVo teamVo ) {
                refreshLayout.finishRefresh();
                // Hands this list to the adapter, which replaces its data wholesale; a null list
                // shows zero rows because getItemCount treats null as empty.
                teamAdapter.refreshData( teamVo.getList() );
                // Appending an empty string turns the number into text, so a day count of 5
                // becomes "5"; passing the int alone would select the setText overload that looks
                // up a string resource by that id.
                tv_dayNum.setText( teamVo.getDayNum() + "" );
                tv_directNum.setText( teamVo.getDirectNum() + "" );
                tv_groupNum.setText( teamVo.getGroupNum() + "" );
                tv_monthNum.setText( teamVo.getMonthNum() + "" );
                tv_indirectNum.setText( teamVo.getIndirectNum() + "" );
            }

            @Override
            public void onAfterFailure( int errCode , String errMessage ) {
                super.onAfterFailure( errCode , errMessage );
                // Stops the spinner on failure too, otherwise a failed pull would leave the
                // refresh indicator running; the list and counts keep their previous values.
                refreshLayout.finishRefresh();
            }
        } );
    }
}
