/*
 * A theater entry with its app id, name and logo, all kept as the strings sent.
 */
package com.dranero.tuiju.ui.like.vo;

public class TheaterVo {

    /**
     * appId is a string, so compare ids with equals, not ==.
     */
    private String appId;
    private String name;
    private String logo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
