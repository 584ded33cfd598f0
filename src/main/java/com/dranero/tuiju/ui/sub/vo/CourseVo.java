package com.dranero.tuiju.ui.sub.vo;

/**
 * One tutorial entry: a title, a cover image URL, and the link that actually plays.
 */
public class CourseVo {

    private String title;
    /**
     * A still image only; jumpLink is the playable address, not this.
     */
    private String coverUrl;
    /**
     * 视频地址
     */
    private String jumpLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}
