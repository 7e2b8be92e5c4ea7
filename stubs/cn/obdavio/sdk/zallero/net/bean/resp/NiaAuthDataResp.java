/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the auth server's answer to submitted NIA auth data (message and result string).
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class NiaAuthDataResp {
    private String retMessage;
    private String resStr;

    public String getRetMessage() {
        return retMessage;
    }

    public String getResStr() {
        return resStr;
    }
}
