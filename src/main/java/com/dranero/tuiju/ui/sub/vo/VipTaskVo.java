package com.dranero.tuiju.ui.sub.vo;

/**
 * One VIP progress row: a label plus cur out of max. For example, cur 3 with max 5 means three of
 * five steps are done.
 */
public class VipTaskVo {

    private int max;
    private int cur;
    private String text;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCur() {
        return cur;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
