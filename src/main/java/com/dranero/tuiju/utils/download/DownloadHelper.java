/*
 * Downloads a file from a URL into the app-specific external Downloads directory and, when the
 * saved file's path ends in ".apk", hands it to the installer helper. A single lazily created
 * instance holds the download manager. download fetches that manager on each call, and
 * isDownloading consults it to skip a URL that is already in progress. The user sees progress only
 * through short toasts on start, success and failure.
 */
package com.dranero.tuiju.utils.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dranero.tuiju.utils.ApkUtils;
import com.dranero.tuiju.utils.ToastUtils;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.util.List;

public class DownloadHelper {

    private DownloadManager downloadManager;
    private static DownloadHelper helper;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static DownloadHelper getInstance() {
        if (helper == null) {
            helper = new DownloadHelper();
        }
        return helper;
    }

    public void download(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Relies on the manager stored by an earlier call, so before the first download this check
        // always reports false.
        if (isDownloading(path)) {
            return;
        }
        downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
        File targetFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path.substring(path.lastIndexOf("/") + 1));
        DownloadInfo info = new DownloadInfo.Builder().setUrl(path).setPath(targetFile.getAbsolutePath()).build();
        info.setDownloadListener(new DownloadListener() {
            @Override
            public void onStart() {
                ToastUtils.show("开始下载");
            }

            @Override
            public void onWaited() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onDownloading(long progress, long size) {

            }

            @Override
            public void onDownloadSuccess() {
                ToastUtils.show("下载成功");
                if (targetFile != null) {
                    String filePath = targetFile.getAbsolutePath();
                    // Only ".apk" files trigger installation; any other file just stays in the
                    // Downloads directory.
                    if (filePath != null && filePath.endsWith(".apk")) {
                        ApkUtils.installAPk(context, targetFile);
                    }
                }
            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                ToastUtils.show("下载失败");
            }

            @Override
            public void onRemoved() {

            }
        });
        downloadManager.download(info);
    }

    /**
     * 当前地址下载中-->true
     */
    private boolean isDownloading(String path) {
        if (downloadManager != null) {
            List<DownloadInfo> downloading = downloadManager.findAllDownloading();
            if (downloading != null && downloading.size() > 0) {
                // Compares the exact URL string, so the same file reached through a different URL
                // is not treated as in progress.
                for (DownloadInfo info : downloading) {
                    String url = info.getUrl();
                    if (url != null && url.equals(path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
