package com.dranero.tuiju.ui.sub.vo;

/**
 * One withdrawal record: amount text, creation time, a status code and a remark.
 */
public class CashLogVo {

    private String rmb;
    private String createTime;
    /**
     * 0 审核中，1 成功，2 失败并显示备注
     */
    private int status;
    /**
     * Meant to be shown with status 2 per the codes above; nothing here clears it for other
     * states.
     */
    private String remark;

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
