/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the request for the SDK's privacy statement.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

public class SdkPrivacyInfoRequestBean {
    private String sdkVersion;
    private String platform;

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
