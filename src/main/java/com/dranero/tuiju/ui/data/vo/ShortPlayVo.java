/*
 * One row of short-play data: names and an icon, plan and video ids, dates, amounts and yield.
 * Every field is kept as the string the server sends, and nothing here does any arithmetic, so
 * callers must parse values before summing or comparing them.
 */
package com.dranero.tuiju.ui.data.vo;

/**
 * Shares its simple name with ui.like.vo.ShortPlayVo, which is a paged list, so an import must
 * pick the right package.
 */
public class ShortPlayVo {

    private String icon;
    private String appName;
    private String name;
    private String settle;
    private String planId;
    private String videoId;
    /**
     * Free text here; no set of allowed values is checked.
     */
    private String yieldStatus;
    private String date;
    /**
     * Amounts are strings, so parse them before ordering; compared as text, "10" sorts before "9".
     */
    private String payAmount;
    private String planAccount;
    private String yield;
    /**
     * publishTime, payTime and date are separate strings, and no shared format is enforced between
     * them.
     */
    private String publishTime;
    private String payTime;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSettle() {
        return settle;
    }

    public void setSettle(String settle) {
        this.settle = settle;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getYieldStatus() {
        return yieldStatus;
    }

    public void setYieldStatus(String yieldStatus) {
        this.yieldStatus = yieldStatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPlanAccount() {
        return planAccount;
    }

    public void setPlanAccount(String planAccount) {
        this.planAccount = planAccount;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
