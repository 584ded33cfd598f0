/*
 * Stand-in for the downloader library's service: holds one manager that fetches each URL to its
 * path over HttpURLConnection on a worker thread and tells the listener on the main thread.
 */
package com.ixuea.android.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadService {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new Manager();
        }
        return downloadManager;
    }

    private static class Manager implements DownloadManager {
        private final List<DownloadInfo> downloading = new ArrayList<>();

        @Override
        public void download(DownloadInfo info) {
            Handler main = new Handler(Looper.getMainLooper());
            synchronized (downloading) {
                downloading.add(info);
            }
            DownloadListener listener = info.getDownloadListener();
            main.post(listener::onStart);
            Thread thread = new Thread(() -> {
                try {
                    fetch(info, main, listener);
                    finish(info);
                    main.post(listener::onDownloadSuccess);
                } catch (IOException | RuntimeException e) {
                    finish(info);
                    DownloadException failure = new DownloadException(e.getMessage(), e);
                    main.post(() -> listener.onDownloadFailed(failure));
                }
            }, "download");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public List<DownloadInfo> findAllDownloading() {
            synchronized (downloading) {
                return new ArrayList<>(downloading);
            }
        }

        private void finish(DownloadInfo info) {
            synchronized (downloading) {
                downloading.remove(info);
            }
        }

        private static void fetch(DownloadInfo info, Handler main, DownloadListener listener) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + info.getUrl());
                }
                long size = connection.getContentLengthLong();
                File file = new File(info.getPath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    long progress = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        progress += read;
                        long done = progress;
                        main.post(() -> listener.onDownloading(done, size));
                    }
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
