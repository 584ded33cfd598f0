package com.dranero.tuiju.ui.sub.task;

/**
 * Plain bean for one task row: an id, display text, a status code, progress as cur of max, and
 * reward text.
 */
public class TaskItem {

    private int id;
    private String content;
    private int status;
    /**
     * cur and max are raw ints with no range check here. Any progress ratio computed from them
     * needs max above 0, because integer division by zero throws.
     */
    private int cur;
    private int max;
    private String rmb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCur() {
        return cur;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }
}
