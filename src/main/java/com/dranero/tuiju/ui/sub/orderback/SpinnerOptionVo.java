/*
 * Holds one account option: author is the label shown in the dropdown, and both fields are sent
 * when a lookup is posted.
 */
package com.dranero.tuiju.ui.sub.orderback;

public class SpinnerOptionVo {

    private String author;
    private String douyinId;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDouyinId() {
        return douyinId;
    }

    public void setDouyinId(String douyinId) {
        this.douyinId = douyinId;
    }
}
