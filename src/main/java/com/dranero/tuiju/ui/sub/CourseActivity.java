/*
 * Shows a list of course entries fetched from "/homepage/course". Tapping an entry opens
 * PreVideoActivity with that entry's jump link. The screen also holds a VideoPlayView and keeps a
 * reference to the VideoView inside it.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.sub.adapter.CourseAdapter;
import com.dranero.tuiju.ui.sub.vo.CourseVo;
import com.dranero.tuiju.view.TitleBarView;
import com.dranero.tuiju.view.VideoPlayView;

import java.util.List;

public class CourseActivity extends BaseActivity {

    private VideoView videoView;
    private VideoPlayView videoPlayVideo;
    private RecyclerView recycler;
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        initView();
        loadData();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        recycler = findViewById(R.id.recycler);
        // The layout manager is set up front, so the adapter can be attached as soon as the data
        // arrives.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        videoPlayVideo = findViewById(R.id.videoPlayVideo);
        // The inner VideoView is obtained from the custom player view, not found by ID in the
        // layout.
        videoView = videoPlayVideo.getVideoView();
    }

    private void loadData() {
        RetrofitRequest.sendGetRequest("/homepage/course", null, new Subscriber<List<CourseVo>>() {
            @Override
            public void onResult(List<CourseVo> data) {
                // The list is passed to CourseAdapter exactly as received, with no null or empty
                // check here.
                recycler.setAdapter(new CourseAdapter(CourseActivity.this,data, new OnSelectItem<CourseVo>() {
                    @Override
                    public void onSelect(CourseVo data) {
                        // Each selection opens the preview screen with the tapped entry's jump
                        // link; this screen stays on the back stack.
                        PreVideoActivity.open(CourseActivity.this,data.getJumpLink());
                    }
                }));
            }
        });
    }
}
