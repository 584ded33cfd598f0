/*
 * Holds team summary counts as ints plus a list of TeamGroupVo entries, each exposed by a plain
 * getter and setter.
 */
package com.dranero.tuiju.ui.sub.vo;

import java.util.List;

/**
 * All counts default to 0 and accept any int, negatives included; no totals are derived, so num is
 * never checked against directNum plus indirectNum.
 */
public class TeamVo {

    /**
     * 当日新增团队人数
     */
    private int dayNum;
    /**
     * 直属人数
     */
    private int directNum;
    /**
     * 间接人数
     */
    private int indirectNum;
    /**
     * 当月新增团队人数
     */
    private int monthNum;
    /**
     * 总人数
     */
    private int num;
    /**
     * 总分组
     */
    private int groupNum;
    /**
     * 团队成员
     */
    private List<TeamGroupVo> list;

    /**
     * Returns the stored list reference itself, null until setList runs; nothing here ties its
     * size to num or groupNum.
     */
    public List<TeamGroupVo> getList() {
        return list;
    }

    public void setList(List<TeamGroupVo> list) {
        this.list = list;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getDirectNum() {
        return directNum;
    }

    public void setDirectNum(int directNum) {
        this.directNum = directNum;
    }

    public int getIndirectNum() {
        return indirectNum;
    }

    public void setIndirectNum(int indirectNum) {
        this.indirectNum = indirectNum;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
