/*
 * Plays one video full screen. The open overloads pass a video "url" and an optional "thumUrl".
 * onCreate sets the window to full screen before inflating, and loadData starts playback on the
 * VideoView held inside VideoPlayView. A tap on the video closes the screen, a long press offers
 * sharing only when a thumbnail URL was supplied, and onDestroy releases the player.
 */
package com.dranero.tuiju.ui.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.view.VideoPlayView;
import com.dranero.tuiju.view.VideoShareDialog;

public class PreVideoActivity extends PermissionActivity {
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, PreVideoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void open(Context context, String url, String thumUrl) {
        Intent intent = new Intent(context, PreVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("thumUrl", thumUrl);
        context.startActivity(intent);
    }

    private VideoView videoView;
    private VideoPlayView videoPlayVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole time this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pre_video);
        initView();
        loadData();
    }

    private void initView() {
        videoPlayVideo = findViewById(R.id.videoPlayVideo);
        videoPlayVideo.getVideoView().setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        String url = getIntent().getStringExtra("url");
        String thumUrl = getIntent().getStringExtra("thumUrl");
        // This is the same VideoView that got the tap listener in initView, so loadData depends on
        // initView having run first.
        videoView = videoPlayVideo.getVideoView();
        videoView.setVideoPath(url);
        videoView.start();
        videoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when there is no thumbnail leaves the long press unconsumed, so
                // on release the click listener can still run and close the screen.
                if (!TextUtils.isEmpty(thumUrl)) {
                    VideoShareDialog.show(PreVideoActivity.this, url, thumUrl);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player if it is still playing or if the VideoPlayView is visible, before
        // the superclass tears the activity down.
        if (videoView.isPlaying() || videoPlayVideo.getVisibility() == View.VISIBLE) {
            videoPlayVideo.release();
        }
        super.onDestroy();
    }
}
