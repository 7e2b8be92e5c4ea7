/*
 * Runs legacy LE scans and passes each advertisement to the listener and then to the optional
 * ScanResultCallback. It also records each distinct device in a static list that all scanners
 * share. scanLeDevice can arm a Handler timeout, and the scanning flag is shared between that
 * timeout and explicit stops. Only stopScan and the timeout call onScanStopped.
 */
package app.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 扫描BLE设备
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScanner {
    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public final Context context;
    /**
     * Set true on start and false on any stop; the timeout task checks it, so it only stops and
     * notifies while a scan is still running.
     */
    public boolean scanning;

    //扫描回调方法
    public BleScanListener listener = null;

    //单次回调接口
    public ScanResultCallback callback;

    //存放所有新扫描到的Device
    public static List<BluetoothDevice> scannedDevices = new ArrayList<>();

    public BleScanner(Context context, BleScanListener listener) {
        this.context = context;
        this.listener = listener;
        ensureBluetoothEnabled();
    }

    public final BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // BluetoothDevice equality is by address, so a device enters the list once,
                    // even though the listener below hears every repeated advertisement.
                    if (!BleScanner.scannedDevices.contains(device)) {
                        BleScanner.scannedDevices.add(device);
                    }
                    listener.onDeviceFound(device, rssi, scanRecord);
                    if (callback != null) {
                        callback.onResult(device, rssi, scanRecord);
                    }
                }
            };

    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper, which
     * must exist, and the timeout runs on that thread.
     */
    public final Handler handler = new Handler();

    /**
     * @param timeoutMillis Stops scanning after a pre-defined scan period.
     * @param enable        start or stop scan
     */
    public final void scanLeDevice(final boolean enable, long timeoutMillis) {
        // Drops any earlier timeout so it cannot cut a new scan short: starting with 10000 ms and
        // restarting at 8 s with 10000 ms stops at 18 s, not 10 s.
        handler.removeCallbacksAndMessages(null);
        if (enable) {
            //设置扫描时间，超过指定时间后扫描停止
            if (timeoutMillis > 0) {
                // A timeout of zero or less arms no timer, so the scan runs until it is stopped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scanning) {
                            scanning = false;
                            bluetoothAdapter.stopLeScan(leScanCallback);
                            bluetoothAdapter.cancelDiscovery();
                            if (listener != null) {
                                listener.onScanStopped();
                            }
                        }
                    }
                }, timeoutMillis);
            }
            scanning = true;//正在扫描
            bluetoothAdapter.startLeScan(leScanCallback);//启动扫描
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);//停止扫描
        }

    }

    /**
     * Returns false only when the device lacks the BLE feature; enable() just requests power-on,
     * and the constructor ignores the result.
     */
    public final boolean ensureBluetoothEnabled() {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "\u6b64\u624b\u673a\u4e0d\u652f\u6301BLE", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        return true;
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Notifies the listener even when no scan was running.
        scanLeDevice(false, 0);
        if (listener != null) {
            listener.onScanStopped();
        }
    }

    //扫描结果单次回调定义
    public interface ScanResultCallback {
        void onResult(BluetoothDevice bluetoothDevice, int rssi, byte[] arg);
    }
}
