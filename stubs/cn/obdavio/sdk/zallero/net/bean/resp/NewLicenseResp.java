/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the auth server's answer to a liveness licence request (a list per liveness type, or one licence). No
 * server is here, so no licence ever comes.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

import java.util.List;

public class NewLicenseResp {

    public static class LicenseListBean {
        private String lvdtType;

        public String getLvdtType() {
            return lvdtType;
        }
    }

    public static class License {
        private String licenseStr;

        public String getLicenseStr() {
            return licenseStr;
        }
    }

    private List<LicenseListBean> licenseList;
    private License license;

    public List<LicenseListBean> getLicenseList() {
        return licenseList;
    }

    public License getLicense() {
        return license;
    }
}
