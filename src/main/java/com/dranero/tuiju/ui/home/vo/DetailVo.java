/*
 * The full detail of one item: icons and names for it and for its app, a tag, commission and
 * subsidy figures, a description with task tags, and several links. The links are a web link, a QR
 * image, the storage link and a WeChat channel link with its title, publish id and status.
 */
package com.dranero.tuiju.ui.home.vo;

import java.util.List;

public class DetailVo {

    private String icon;
    private String appIcon;
    private String name;
    private String appName;
    private String tag;
    /**
     * Commission and subsidy are strings shown as sent; parse them before any arithmetic.
     */
    private String planCommission;
    private String subsidy;
    /**
     * 入库链接
     */
    private String storageLink;
    private String desc;
    /**
     * Null unless set, so check it before iterating.
     */
    private List<String> taskTags;
    private String webLink;
    private String qrUrl;
    /**
     * wxUrl, wxTitle and publishId are the same three values that WxurlVo carries, where the title
     * is called title.
     */
    private String wxUrl;
    private String wxTitle;
    /**
     * publishId and identify are opaque strings; nothing here checks their format.
     */
    private String publishId;
    private String identify;
    /**
     * 视频号链接状态 0、1、2
     */
    private int wxStatus;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPlanCommission() {
        return planCommission;
    }

    public void setPlanCommission(String planCommission) {
        this.planCommission = planCommission;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getStorageLink() {
        return storageLink;
    }

    public void setStorageLink(String storageLink) {
        this.storageLink = storageLink;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getTaskTags() {
        return taskTags;
    }

    public void setTaskTags(List<String> taskTags) {
        this.taskTags = taskTags;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * Returns 0 when the field was never set, so 0 cannot tell an unset status from the first
     * documented state.
     */
    public int getWxStatus() {
        return wxStatus;
    }

    public void setWxStatus(int wxStatus) {
        this.wxStatus = wxStatus;
    }
}
