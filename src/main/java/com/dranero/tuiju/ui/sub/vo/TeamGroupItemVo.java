/*
 * Carries one team member's record: identity, level, parent, registration data and day, week,
 * month, last-month and total figures, set and read through plain accessors. Serializable lets a
 * whole record travel in an Intent extra or Bundle as one object. Nothing is computed or validated
 * here; each getter returns exactly what its setter stored, or the field default.
 */
package com.dranero.tuiju.ui.sub.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes older serialized copies unreadable.
 */
public class TeamGroupItemVo implements Serializable {
    /**
     * Every day, week, month, last-month and total figure is a String, so no parsing or summing
     * happens here; callers needing numbers must parse them and handle null or non-numeric text.
     */
    private String dayDirect;
    private String dayIncome;
    private String dayRecharge;
    private String headUrl;
    /**
     * id, isDirect and parentId are int, so they read 0 when never set, while every String field
     * reads null.
     */
    private int id;
    /**
     * Any int can be stored here; the class does not limit it to 0 and 1.
     */
    private int isDirect;
    private String lastMonthIncome;
    private String lastMonthRecharge;
    private String levelIcon;
    private String levelId;
    private String levelName;
    private String monthDirect;
    private String monthIncome;
    private String monthRecharge;
    private String name;
    /**
     * Nothing links parentId to the parentName and parentLevel fields; each is set on its own and
     * none is checked against the others.
     */
    private int parentId;
    private String parentLevelIcon;
    private String parentLevelId;
    private String parentLevelName;
    private String parentName;
    /**
     * phone and temPhone are separate fields, and setting one never changes the other.
     */
    private String phone;
    /**
     * Kept as text in whatever format the setter receives; no date parsing or check takes place.
     */
    private String regDate;
    private String temPhone;
    private String totalIncome;
    private String totalRecharge;
    private String virtuallyId;
    private String weekDirect;
    private String weekIncome;
    private String weekRecharge;

    public String getDayDirect() {
        return this.dayDirect;
    }

    public void setDayDirect(String dayDirect) {
        this.dayDirect = dayDirect;
    }

    public String getDayIncome() {
        return this.dayIncome;
    }

    public void setDayIncome(String dayIncome) {
        this.dayIncome = dayIncome;
    }

    public String getDayRecharge() {
        return this.dayRecharge;
    }

    public void setDayRecharge(String dayRecharge) {
        this.dayRecharge = dayRecharge;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Returns 0 rather than null when setId was never called, so here 0 cannot be told apart from
     * an unset id.
     */
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDirect() {
        return this.isDirect;
    }

    public void setIsDirect(int isDirect) {
        this.isDirect = isDirect;
    }

    public String getLastMonthIncome() {
        return this.lastMonthIncome;
    }

    public void setLastMonthIncome(String lastMonthIncome) {
        this.lastMonthIncome = lastMonthIncome;
    }

    public String getLastMonthRecharge() {
        return this.lastMonthRecharge;
    }

    public void setLastMonthRecharge(String lastMonthRecharge) {
        this.lastMonthRecharge = lastMonthRecharge;
    }

    public String getLevelIcon() {
        return this.levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getLevelId() {
        return this.levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMonthDirect() {
        return this.monthDirect;
    }

    public void setMonthDirect(String monthDirect) {
        this.monthDirect = monthDirect;
    }

    /**
     * setParentLevelId and setWeekDirect sit away from their getters, which appear near the end;
     * accessors pair by name, so their position in the class has no effect.
     */
    public void setParentLevelId(String parentLevelId) {
        this.parentLevelId = parentLevelId;
    }

    public void setWeekDirect(String weekDirect) {
        this.weekDirect = weekDirect;
    }

    public String getMonthIncome() {
        return this.monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getMonthRecharge() {
        return this.monthRecharge;
    }

    public void setMonthRecharge(String monthRecharge) {
        this.monthRecharge = monthRecharge;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentLevelIcon() {
        return this.parentLevelIcon;
    }

    public void setParentLevelIcon(String parentLevelIcon) {
        this.parentLevelIcon = parentLevelIcon;
    }

    public String getParentLevelName() {
        return this.parentLevelName;
    }

    public void setParentLevelName(String parentLevelName) {
        this.parentLevelName = parentLevelName;
    }

    public String getParentName() {
        return this.parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegDate() {
        return this.regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getTemPhone() {
        return this.temPhone;
    }

    public void setTemPhone(String temPhone) {
        this.temPhone = temPhone;
    }

    public String getTotalIncome() {
        return this.totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalRecharge() {
        return this.totalRecharge;
    }

    public void setTotalRecharge(String totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public String getVirtuallyId() {
        return this.virtuallyId;
    }

    public void setVirtuallyId(String virtuallyId) {
        this.virtuallyId = virtuallyId;
    }

    public String getWeekIncome() {
        return this.weekIncome;
    }

    public void setWeekIncome(String weekIncome) {
        this.weekIncome = weekIncome;
    }

    public String getWeekRecharge() {
        return this.weekRecharge;
    }

    public void setWeekRecharge(String weekRecharge) {
        this.weekRecharge = weekRecharge;
    }

    public String getParentLevelId() {
        return this.parentLevelId;
    }

    public String getWeekDirect() {
        return this.weekDirect;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
