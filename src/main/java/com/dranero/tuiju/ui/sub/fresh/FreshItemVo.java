package com.dranero.tuiju.ui.sub.fresh;

/**
 * Plain bean for one item of the fresh list: an id, two separate icon URLs, names and a platform
 * code.
 */
public class FreshItemVo {

    private String id;
    private String icon;
    private String theaterIcon;
    private String name;
    private String appName;
    /**
     * 0 抖音，1 快手，2 视频号
     */
    private int mediaType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTheaterIcon() {
        return theaterIcon;
    }

    public void setTheaterIcon(String theaterIcon) {
        this.theaterIcon = theaterIcon;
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

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
