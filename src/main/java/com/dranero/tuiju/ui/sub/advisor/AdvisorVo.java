/*
 * Data holder for the /my/sub response as AdvisorActivity reads it: the user's own name, avatar
 * URL and WeChat ID, and the same three values for the mentor under the sub prefix. No field has a
 * default, so a value missing from the response stays null. The activity tests the URL and WeChat
 * fields, and the mentor's name, with TextUtils.isEmpty before using them.
 */
package com.dranero.tuiju.ui.sub.advisor;

public class AdvisorVo {
    // 我的信息
    private String name;
    private String headUrl;
    private String wxNum;
    // 导师信息
    private String subName;
    private String subHeadUrl;
    private String subWxNum;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubHeadUrl() {
        return subHeadUrl;
    }

    public void setSubHeadUrl(String subHeadUrl) {
        this.subHeadUrl = subHeadUrl;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubWxNum() {
        return subWxNum;
    }

    public void setSubWxNum(String subWxNum) {
        this.subWxNum = subWxNum;
    }

    public String getWxNum() {
        return wxNum;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }
}
