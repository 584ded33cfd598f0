/*
 * A user's profile held as a plain bean with getters and setters and no logic of its own. The int
 * fields default to 0 when never set, so an unset parentId reads as no superior and an unset
 * ifBindingWx reads as not bound.
 */
package com.dranero.tuiju.config.vo;

public class UserVo {

    private int id;
    /**
     * 邀请码
     */
    private String invitation;
    private String name;
    /**
     * 头像
     */
    private String headUrl;
    /**
     * 等级图标
     */
    private String iconUrl;
    private String levelName;
    /**
     * 1 已绑定微信
     */
    private int ifBindingWx;
    /**
     * 上级id，0 表示没有上级
     */
    private int parentId;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Only the value 1 has a stated meaning in the field note; other values, including 0, carry
     * none, so test for equality with 1.
     */
    public int getIfBindingWx() {
        return ifBindingWx;
    }

    public void setIfBindingWx(int ifBindingWx) {
        this.ifBindingWx = ifBindingWx;
    }

    /**
     * Returns 0 both for a user with no superior and for a field that was never set, since an int
     * cannot be null.
     */
    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
