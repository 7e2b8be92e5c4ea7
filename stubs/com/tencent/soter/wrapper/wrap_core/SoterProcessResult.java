/*
 * Stand-in for the result classes of Tencent SOTER (not served): code 0 is success, errCode/errMsg tell the failure.
 */
package com.tencent.soter.wrapper.wrap_core;

public class SoterProcessResult {
    public final int errCode;
    public final String errMsg;

    public SoterProcessResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errCode == 0;
    }

    @Override
    public String toString() {
        return "SoterProcessResult{errCode=" + errCode + ", errMsg='" + errMsg + "'}";
    }
}
