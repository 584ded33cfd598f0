package com.dranero.tuiju.ui.sub.notify;

import java.io.Serializable;

/**
 * One notification message with an HTML title and body, a creation time string and a read flag.
 * Being Serializable, it can be put into an Intent or Bundle extra.
 */
public class NotifyVo implements Serializable {

    private int id;
    /**
     * HTML
     */
    private String title;
    /**
     * HTML
     */
    private String content;
    /**
     * Kept as the raw server string; nothing here parses it.
     */
    private String createTime;
    /**
     * 0 未读
     */
    private int isView;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }
}
