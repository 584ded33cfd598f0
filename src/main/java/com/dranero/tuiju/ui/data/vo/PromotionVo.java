/*
 * Plain data holder for promotion figures. Each amount is kept twice, as an overall value and a
 * day-prefixed counterpart, next to a list of ShortPlayVo entries and a title. It does no
 * arithmetic or validation. Every field is null until its setter runs, and each getter returns
 * exactly what was set.
 */
package com.dranero.tuiju.ui.data.vo;

import java.util.List;

public class PromotionVo {

    /**
     * Every amount is a String, so whatever text the source supplies (formatting, units, empty)
     * passes through unchanged. Summing or comparing values needs parsing by the caller.
     */
    private String adCommission;
    private String dayAdCommission;
    private String dyCommission;
    private String dayDyCommission;
    private String orderCommission;
    private String dayOrderCommission;
    private String recharge;
    private String dayRecharge;

    /**
     * Same overall/day pairing as the fields above, declared apart from them. Their accessors come
     * first in the class.
     */
    private String refundAccount;
    private String dayRefundAccount;

    /**
     * Holds the list reference itself. setShortPlays stores the caller's list without copying it,
     * so later changes to that list show through getShortPlays.
     */
    private List<ShortPlayVo> shortPlays;

    private String title;


    public String getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getDayRefundAccount() {
        return dayRefundAccount;
    }

    public void setDayRefundAccount(String dayRefundAccount) {
        this.dayRefundAccount = dayRefundAccount;
    }

    public List<ShortPlayVo> getShortPlays() {
        return shortPlays;
    }

    public void setShortPlays(List<ShortPlayVo> shortPlays) {
        this.shortPlays = shortPlays;
    }

    public String getAdCommission() {
        return adCommission;
    }

    public void setAdCommission(String adCommission) {
        this.adCommission = adCommission;
    }

    public String getDayAdCommission() {
        return dayAdCommission;
    }

    public void setDayAdCommission(String dayAdCommission) {
        this.dayAdCommission = dayAdCommission;
    }

    public String getDayDyCommission() {
        return dayDyCommission;
    }

    public void setDayDyCommission(String dayDyCommission) {
        this.dayDyCommission = dayDyCommission;
    }

    public String getDayOrderCommission() {
        return dayOrderCommission;
    }

    public void setDayOrderCommission(String dayOrderCommission) {
        this.dayOrderCommission = dayOrderCommission;
    }

    public String getDayRecharge() {
        return dayRecharge;
    }

    public void setDayRecharge(String dayRecharge) {
        this.dayRecharge = dayRecharge;
    }

    public String getDyCommission() {
        return dyCommission;
    }

    public void setDyCommission(String dyCommission) {
        this.dyCommission = dyCommission;
    }

    public String getOrderCommission() {
        return orderCommission;
    }

    public void setOrderCommission(String orderCommission) {
        this.orderCommission = orderCommission;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
