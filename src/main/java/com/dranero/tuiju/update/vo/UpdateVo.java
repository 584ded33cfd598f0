package com.dranero.tuiju.update.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Update-check result: a status code, the download URL, a version string and release-note lines.
 * Being Serializable, it can be passed as an Intent extra.
 */
public class UpdateVo implements Serializable {

    /**
     * 0 无更新，1 可选更新，2 强制更新
     */
    private int updateStatus;
    private String downloadUrl;
    private String currentVersion;
    /**
     * 更新说明，每行一条
     */
    private List<String> context;

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public List<String> getContext() {
        return context;
    }

    public void setContext(List<String> context) {
        this.context = context;
    }
}
