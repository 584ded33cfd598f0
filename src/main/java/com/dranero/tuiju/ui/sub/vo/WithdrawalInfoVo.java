package com.dranero.tuiju.ui.sub.vo;

/**
 * Holds withdrawal account details: an ID number, an account number and a real name, all strings
 * with no validation here.
 */
public class WithdrawalInfoVo {

    /**
     * 身份证号
     */
    private String identity;
    /**
     * 账号
     */
    private String num;
    /**
     * 真实姓名
     */
    private String relName;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRelName() {
        return relName;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }
}
