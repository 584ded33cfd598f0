/*
 * Declares the result code constant RESULT_OK, whose value is zero.
 */
package com.dranero.tuiju.net.result;

public interface ResultCode {
    int RESULT_OK = 0;
}
