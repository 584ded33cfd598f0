package com.dranero.tuiju.net.result;

/**
 * Server envelope {resultCode, msg, obj}; obj is parsed as the subscriber's bound type.
 */
public class HttpResult<T> {

    private int resultCode;
    public String msg;
    private T obj;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
