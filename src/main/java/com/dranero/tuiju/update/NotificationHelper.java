/*
 * Shows one ongoing download-progress notification and keeps it current. The constructor sets up
 * the channel and a builder that is kept and reused. updateProgress changes the builder and
 * reposts it under a fixed id, and cancel removes it. Because every post uses the same id, each
 * update replaces the previous one instead of stacking.
 */
package com.dranero.tuiju.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dranero.tuiju.R;

/**
 * The download progress notification of an app update.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "app_update";
    /**
     * Shared by updateProgress and cancel, so cancel removes exactly the notification the updates
     * posted.
     */
    private static final int NOTIFICATION_ID = 1001;

    private final Context context;
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String ticker = context.getString(R.string.android_auto_update_notify_ticker);
        // Channels exist only from API 26, and older versions ignore the channel id given to the
        // builder. Low importance keeps the progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ticker, NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce stops repeated updates from alerting again. setOngoing keeps the user
        // from swiping it away before cancel runs.
        this.builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.app_name))
                .setTicker(ticker)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    public void updateProgress(int progress) {
        // Max is fixed at 100, so progress is a percentage; for example, 42 fills 42 of 100 in
        // determinate mode.
        builder.setProgress(100, progress, false)
                .setContentText(context.getString(R.string.android_auto_update_download_progress, progress));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        manager.cancel(NOTIFICATION_ID);
    }
}
