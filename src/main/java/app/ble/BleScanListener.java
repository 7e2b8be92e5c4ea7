/*
 * Abstract callback pair for a BLE scan: one call per advertisement seen, and one when scanning
 * stops.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;

public abstract class BleScanListener {
    /**
     * 处理扫描到的蓝牙设备
     */
    public abstract void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);

    /**
     * Ble设备扫描停止事件
     */
    public abstract void onScanStopped();
}
