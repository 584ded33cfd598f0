/*
 * One recommended item: its id, icon and name, the values a DetailRecommondHolder row shows.
 */
package com.dranero.tuiju.ui.home.vo;

public class DetailRecommondVo {

    /**
     * The id is a string, so compare it with equals, not ==.
     */
    private String id;
    private String icon;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
