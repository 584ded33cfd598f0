/*
 * Wraps a VideoView with a play/pause button and a seek bar, keeping both in step with playback.
 * updateProgress is the single refresh point: preparation, completion, button clicks and window
 * attach all call it. While the video plays, it reposts itself every 500 ms through progressTask.
 * The seek bar works in milliseconds, so a user drag seeks straight to that position. release
 * stops both the polling and the player.
 */
package com.dranero.tuiju.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;

/**
 * Video player with a play/pause button and a seek bar that follows the playback position. The
 * owner sets the path and starts the VideoView from getVideoView().
 */
public class VideoPlayView extends FrameLayout {

    /**
     * Refresh period of the position poll, in milliseconds.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private VideoView videoView;
    private ImageView play_btn;
    private SeekBar seekBar;

    /**
     * One reused runnable, so removeCallbacks can find and cancel the exact pending refresh.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_play, this);
        videoView = findViewById(R.id.videoView);
        play_btn = findViewById(R.id.play_btn);
        seekBar = findViewById(R.id.seekBar);

        // Duration is known only once the video is prepared, so this first refresh sets the seek
        // bar's real maximum. The completion refresh turns the button back to play and ends the
        // polling.
        videoView.setOnPreparedListener(mp -> updateProgress());
        videoView.setOnCompletionListener(mp -> updateProgress());
        play_btn.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // Refreshing right after the toggle updates the icon and starts or stops the
                // polling.
                updateProgress();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls in updateProgress also fire this
                // listener, and they must not seek the video back.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void release() {
        // Cancels the pending refresh first, so it cannot query a stopped player.
        removeCallbacks(progressTask);
        videoView.stopPlayback();
    }

    /**
     * Shows the position and the button state now, and again every PROGRESS_INTERVAL ms while the
     * video plays.
     */
    private void updateProgress() {
        // Removing any pending run first keeps at most one refresh queued, however many callers
        // trigger it.
        removeCallbacks(progressTask);
        // getDuration returns -1 before preparation, so the value is clamped to 0.
        seekBar.setMax(Math.max(videoView.getDuration(), 0));
        // Position and max are both in milliseconds, so progress 30000 of max 120000 puts the
        // thumb a quarter of the way along.
        seekBar.setProgress(videoView.getCurrentPosition());
        boolean playing = videoView.isPlaying();
        play_btn.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playing) {
            postDelayed(progressTask, PROGRESS_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the polling that onDetachedFromWindow stopped, if the video is
        // still playing.
        updateProgress();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating post so it does not run while the view is detached.
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
