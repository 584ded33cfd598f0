package com.dranero.tuiju.ui.sub.vo;

/**
 * A notice with a plain title and an HTML body; the body needs HTML rendering to show as markup.
 */
public class NoticeVo {

    private String title;
    /**
     * HTML
     */
    private String content;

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
}
