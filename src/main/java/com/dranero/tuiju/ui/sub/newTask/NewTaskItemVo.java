package com.dranero.tuiju.ui.sub.newTask;

/**
 * Plain bean for one new-user task: a type code, a status, progress as cur against max, and reward
 * text in rmb.
 */
public class NewTaskItemVo {

    private int id;
    /**
     * 1 充值（分），3 天数
     */
    private int type;
    private int status;
    private String content;
    /**
     * Units follow type. With type 1, cur and max count 分, so cur 1050 of max 3000 becomes 10.5 of
     * 30 元 through UIUtils.convertFenToYuan. With type 3 they count days.
     */
    private int cur;
    private int max;
    /**
     * Kept as text, so no fen conversion applies to it here.
     */
    private String rmb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
