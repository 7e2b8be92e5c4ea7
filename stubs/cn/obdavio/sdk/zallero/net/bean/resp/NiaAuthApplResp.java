/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the auth server's answer to an NIA auth application (its authorization info with the cert token).
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class NiaAuthApplResp {

    public static class AuthorizInfo {
        private String certToken;

        public String getCertToken() {
            return certToken;
        }
    }

    private AuthorizInfo authorizInfo;

    public AuthorizInfo getAuthorizInfo() {
        return authorizInfo;
    }
}
