/*
 * Plain data holder for a user's account amounts (unsettled, withdrawable, balance, daily
 * commission and withdrawn), with one getter and one setter per field and no logic of its own.
 */
package com.dranero.tuiju.ui.mine.vo;

public class AccountVo {


    /**
     * unsettledAmount : 结算中的金额
     * withdrawalAmount : 可提现金额
     * balance : 账户余额
     * dayAmount : 当日佣金
     * ownAmount : 已体现金额
     */
    private String unsettledAmount;
    private String withdrawalAmount;
    private String balance;
    private String dayAmount;
    private String ownAmount;


    public String getUnsettledAmount() {
        return unsettledAmount;
    }

    /**
     * Every amount is a String kept as received; setters store it unchanged, so parsing and
     * formatting fall to the caller.
     */
    public void setUnsettledAmount(String unsettledAmount) {
        this.unsettledAmount = unsettledAmount;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(String dayAmount) {
        this.dayAmount = dayAmount;
    }

    public String getOwnAmount() {
        return ownAmount;
    }

    public void setOwnAmount(String ownAmount) {
        this.ownAmount = ownAmount;
    }
}
