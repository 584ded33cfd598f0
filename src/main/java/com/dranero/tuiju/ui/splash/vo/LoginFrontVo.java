/*
 * Plain mutable data holder for six values, three of them text and three of them numbers, with one
 * getter and setter per field. It does no validation or conversion, and the setters simply
 * overwrite the stored value.
 */
package com.dranero.tuiju.ui.splash.vo;

public class LoginFrontVo {

    /**
     * The int fields stay 0 and the String fields stay null until their setters are called, so
     * readers must handle those defaults.
     */
    private int auditState;
    private int closedPattern;
    private int operationModel;
    private String qrCodeUrl;
    private String userPrivateProtocol;
    private String userServiceProtocol;

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public int getClosedPattern() {
        return closedPattern;
    }

    public void setClosedPattern(int closedPattern) {
        this.closedPattern = closedPattern;
    }

    public int getOperationModel() {
        return operationModel;
    }

    public void setOperationModel(int operationModel) {
        this.operationModel = operationModel;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getUserPrivateProtocol() {
        return userPrivateProtocol;
    }

    public void setUserPrivateProtocol(String userPrivateProtocol) {
        this.userPrivateProtocol = userPrivateProtocol;
    }

    public String getUserServiceProtocol() {
        return userServiceProtocol;
    }

    public void setUserServiceProtocol(String userServiceProtocol) {
        this.userServiceProtocol = userServiceProtocol;
    }
}
