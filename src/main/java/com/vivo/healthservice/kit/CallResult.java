/*
 * Generic holder for a call's outcome: a numeric code, a message, a package name and a typed
 * payload, filled through setters after the no-arg constructor.
 */
package com.vivo.healthservice.kit;

/**
 * 调用结果
 */
public final class CallResult<DATA> {

    private int code;
    private String msg;
    private String packageName;
    private DATA data;

    public CallResult() {
    }


    public int getCode() {
        return code;
    }

    public DATA getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Success depends on the code alone, so any value other than 100 counts as failure, including
     * the default 0 of a fresh instance.
     */
    public boolean isSuccess() {
        return code == 100 ;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "CallResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", packageName='" + packageName + '\'' +
                ", data=" + data +
                '}';
    }
}
