/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the auth server's answer to an ID info check.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class IDInfoCheckResp {
    private String retMessage;

    public String getRetMessage() {
        return retMessage;
    }
}
