/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the SDK's verify info of an auth request (filled by its cipher, which is not here).
 */
package cn.obdavio.sdk.zallero.net.bean;

public class SdkVerifyInfoBean {
}
