/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the error of the BLE ID-card reader's link.
 */
package shared.sdk.lib.common.device.link.error;

public class DeviceException extends Exception {
    public DeviceException(String message) {
        super(message);
    }
}
