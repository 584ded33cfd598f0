/*
 * Stand-in for the downloader library's manager: starts downloads and lists those still running.
 */
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.domain.DownloadInfo;

import java.util.List;

public interface DownloadManager {
    void download(DownloadInfo downloadInfo);

    List<DownloadInfo> findAllDownloading();
}
