/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the result of an ID card read by the BLE reader (never produced here: no reader is present).
 */
package decode;

public class DecodeResult {
}
