/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the body of an NIA auth data request.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;

public class NiaIdAuthDataBean {
    private String clientType;
    private String apiVersion;
    private String collectionInfo;
    private SdkVerifyInfoBean sdkVerifInfo;

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setCollectionInfo(String collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public void setSdkVerifInfo(SdkVerifyInfoBean sdkVerifInfo) {
        this.sdkVerifInfo = sdkVerifInfo;
    }
}
