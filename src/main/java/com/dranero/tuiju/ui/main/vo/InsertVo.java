package com.dranero.tuiju.ui.main.vo;

/**
 * Describes one inserted promotion: the image to show, an optional app package to try first, and a
 * link whose route is picked by pathType.
 */
public class InsertVo {

    private String imgUrl;
    /**
     * 有值时先尝试打开该应用
     */
    private String appPackage;
    /**
     * 0、2 走 JumpUtils，1 打开网页
     */
    private int pathType;
    /**
     * Codes 0 and 2 share one route, so for either code the link has to suit JumpUtils rather than
     * a browser.
     */
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
