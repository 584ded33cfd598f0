package com.dranero.tuiju.net.result;

/**
 * The envelope without obj, read when obj does not fit the expected type.
 */
public class FailResult {

    public int resultCode;
    public String msg;
}
