/*
 * Relays each BleManager connection change to the device's connection callback, dropping changes
 * while that field is null.
 */
package device;

import app.ble.BleManager;

public class StateForwarder implements BleManager.ConnectionListener {
    public final BaseDevice device;

    @Override
    public void onConnectionChanged(boolean connected) {
        if (this.device.connection != null) {
            this.device.connection.onResult(connected);
        }
    }

    public StateForwarder(BaseDevice device) {
        this.device = device;
    }
}
