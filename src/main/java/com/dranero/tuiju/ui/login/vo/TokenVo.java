/*
 * Holds one token string as a plain bean with a getter and setter.
 */
package com.dranero.tuiju.ui.login.vo;

public class TokenVo {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
