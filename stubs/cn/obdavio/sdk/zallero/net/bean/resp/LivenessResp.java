/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the auth server's answer to a liveness check.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class LivenessResp {
    private String retMessage;

    public String getRetMessage() {
        return retMessage;
    }
}
