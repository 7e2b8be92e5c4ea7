/*
 * An exception carrying an integer return code beside its message; the message-only constructor
 * sets the code to -1.
 */
package cn.obdavio.sdk.zallero.util;

public class WzFutureResult extends Exception{
    public int retCode;
    public WzFutureResult(String retStr) {
        super(retStr);
        this.retCode = -1;
    }

    public WzFutureResult(int ecode, String emsg) {
        super(emsg);
        this.retCode = ecode;
    }

    public int getRetCode() {
        return retCode;
    }
}
