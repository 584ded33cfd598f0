/*
 * One college post's data: the poster's name and avatar, the title and creation time, plus media
 * URLs for a video, its cover and a list of images. The row holders show these, with the media
 * going into their container layout.
 */
package com.dranero.tuiju.ui.college;

import java.util.List;

public class CollegeVo {

    private String title;
    /**
     * Kept as the string the server sends; no parsing or time zone is applied here.
     */
    private String createTime;
    private String name;
    private String headUrl;
    private String videoUrl;
    private String coverUrl;
    /**
     * Null unless set, so check it before reading its size or iterating.
     */
    private List<String> imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }
}
