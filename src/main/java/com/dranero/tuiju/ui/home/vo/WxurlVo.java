/*
 * Holds a publish id together with its link and title; DetailVo keeps the same three values as
 * publishId, wxUrl and wxTitle.
 */
package com.dranero.tuiju.ui.home.vo;

public class WxurlVo {

    private String publishId;
    private String wxUrl;
    /**
     * Named title here but wxTitle in DetailVo.
     */
    private String title;

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
