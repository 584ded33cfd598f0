/*
 * Downloads the file named by the downloadUrl extra into the cache directory on the IntentService
 * worker thread, then hands it on in one of three ways. With forceUpdate 2 it sends progress and
 * path broadcasts; with isSilent set it sends one broadcast with the path and an optional
 * UpdateVo; otherwise it shows notification progress and installs through ApkUtils. A receiver for
 * cancle_update, registered while a download runs, sets the flag that the copy loop checks before
 * each read. Cancelled downloads, and those that fail with an Exception, delete the partial file.
 */
package com.dranero.tuiju.update;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dranero.tuiju.update.vo.UpdateVo;
import com.dranero.tuiju.utils.ApkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {
    /**
     * Bytes requested per read; progress is recomputed once per chunk.
     */
    private static final int BUFFER_SIZE = 10240;
    private static final String TAG = "DownloadService";
    /** Held by this app alone: before Android 13 its receivers take broadcasts only from senders holding it. */
    public static final String RECEIVER_PERMISSION = "com.dranero.tuiju.permission.RECEIVER";
    /**
     * Static, so every instance shares it and other code can read it; it turns true only once a
     * chunk arrives, so a failed connection never sets it.
     */
    public static boolean isDownLoading = false;
    /**
     * Created only when forceUpdate is 2 and reused for every broadcast, each putExtra replacing
     * the previous curProgress.
     */
    private Intent broadcastIntent;
    /**
     * Volatile because the receiver writes it on the main thread while the worker loop reads it.
     */
    private volatile boolean isCancle = false;
    private boolean isSilent = false;
    NotificationHelper notificationHelper = null;
    /**
     * Tracks registration so that unRegister acts once; unregisterReceiver on a receiver that is
     * not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * On the cancel action it unregisters itself and raises the flag; the loop stops at its next
     * check, so a read already under way finishes first.
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            DownloadService.this.unRegister();
            DownloadService.this.isCancle = true;
            if (DownloadService.this.notificationHelper != null) {
                DownloadService.this.notificationHelper.cancel();
            }
        }
    };
    private UpdateVo updateVo;

    public DownloadService() {
        super(TAG);
    }

    private void unRegister() {
        if (this.stopReceiver != null && this.receiverRegistered) {
            this.receiverRegistered = false;
            unregisterReceiver(this.stopReceiver);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.notificationHelper = new NotificationHelper(this);
        String downloadUrl = intent.getStringExtra("downloadUrl");
        // A null or empty URL skips all the work below: no receiver, no request and no file.
        if (!TextUtils.isEmpty(downloadUrl)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cancle_update");
            // From Android 13 a runtime receiver must declare whether it is exported, and
            // RECEIVER_NOT_EXPORTED keeps other apps from sending the action. With no handler
            // argument, onReceive runs on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.stopReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.stopReceiver, intentFilter, RECEIVER_PERMISSION, null);
            }
            this.receiverRegistered = true;
            boolean silent = intent.getBooleanExtra("isSilent", false);
            this.isSilent = silent;
            if (silent) {
                this.updateVo = (UpdateVo) intent.getSerializableExtra("updateVo");
            }
            // Defaults to 1 when absent; only 2 selects broadcast mode, and every other value
            // falls through to silent or notification mode.
            int forceUpdate = intent.getIntExtra("forceUpdate", 1);
            if (forceUpdate == 2) {
                this.broadcastIntent = new Intent();
                this.broadcastIntent.setAction("com.com.tea.DOWNLOAD_APK");
            }
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File file = null;
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                // Asks for an uncompressed body so that the Content-Length header matches the
                // bytes read, which the percentage below depends on.
                httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                httpURLConnection.connect();
                // getContentLength returns -1 when the length is unknown, and the guard in the
                // progress formula then keeps progress at 0.
                long contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                File cacheDir = getCacheDir();
                // Takes the text after the last slash, so a URL ending in /files/app.apk gives
                // app.apk; a query string stays in the name, and a URL with no slash is used
                // whole.
                String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                file = new File(cacheDir, fileName);
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[BUFFER_SIZE];
                long downloaded = 0;
                int lastProgress = 0;
                while (true) {
                    if (this.isCancle) {
                        break;
                    }
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    isDownLoading = true;
                    downloaded += read;
                    fileOutputStream.write(buffer, 0, read);
                    // Computed in long to avoid overflow: with contentLength 2,000,000 and
                    // downloaded 30,720, 100 * 30,720 / 2,000,000 gives 1 after integer division.
                    int progress = contentLength > 0 ? (int) ((100 * downloaded) / contentLength) : 0;
                    // Only a change in whole percent sends an update; with an unknown length
                    // progress stays 0 and nothing is sent.
                    if (progress != lastProgress) {
                        if (forceUpdate == 2) {
                            if (this.broadcastIntent != null) {
                                this.broadcastIntent.putExtra("curProgress", progress);
                                sendBroadcast(this.broadcastIntent);
                            }
                        } else if (!this.isSilent) {
                            this.notificationHelper.updateProgress(progress);
                        }
                    }
                    lastProgress = progress;
                }
                // The cancel case is tested first, so a cancelled download is deleted whatever
                // mode was chosen; after that, forceUpdate 2 wins over isSilent.
                if (this.isCancle) {
                    this.notificationHelper.cancel();
                    file.delete();
                    isDownLoading = false;
                } else if (forceUpdate == 2) {
                    if (this.broadcastIntent != null) {
                        // -1 marks success and comes with apkFile, -2 marks failure in the catch
                        // below, and values from 0 up are percentages.
                        this.broadcastIntent.putExtra("curProgress", -1);
                        this.broadcastIntent.putExtra("apkFile", file.getAbsolutePath());
                        sendBroadcast(this.broadcastIntent);
                    }
                    isDownLoading = false;
                } else if (this.isSilent) {
                    Intent installIntent = new Intent();
                    installIntent.putExtra("apkFile", file.getAbsolutePath());
                    if (this.updateVo != null) {
                        installIntent.putExtra("updateVo", this.updateVo);
                    }
                    installIntent.setAction("com.com.tea.DOWNLOAD_APK_SILENT");
                    sendBroadcast(installIntent);
                    isDownLoading = false;
                } else {
                    ApkUtils.installAPk(this, file);
                    this.notificationHelper.cancel();
                    isDownLoading = false;
                }
                unRegister();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "download apk file error:" + e.getMessage());
                unRegister();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (file != null) {
                    file.delete();
                }
                if (forceUpdate == 2 && this.broadcastIntent != null) {
                    this.broadcastIntent.putExtra("curProgress", -2);
                    sendBroadcast(this.broadcastIntent);
                }
            } catch (Throwable th) {
                unRegister();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Runs once the queue is empty and the service stops; it clears the shared flag and the
     * notification.
     */
    public void onDestroy() {
        super.onDestroy();
        isDownLoading = false;
        NotificationHelper helper = this.notificationHelper;
        if (helper != null) {
            helper.cancel();
        }
    }
}
