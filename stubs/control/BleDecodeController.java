/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the controller of the BLE ID-card reader (scanner, device probe, decode service). No reader is here:
 * a scan finds no device (onNoBleDevice), nothing is bound, read or decoded.
 */
package control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import shared.sdk.lib.common.device.link.error.DeviceException;

public class BleDecodeController {

    public interface Callback {
        void onDecodeResult(decode.DecodeResult result, String tag, String message);

        void onError(String message);

        void onLocationDisabled();

        void onLoading(String message);

        void onInitFailed();

        void onNoBleDevice();
    }

    public static class DecodeService {
        public String token;
        public String key;
    }

    public static class Connection {
        public void close() throws DeviceException {
        }
    }

    public static class Probe {
        public final Connection connection = new Connection();

        public void disconnect() throws DeviceException {
        }
    }

    public static class Scanner {
        public void stopScan() {
        }
    }

    public final WeakReference<Activity> activityRef;
    public final Callback callback;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public DecodeService service;
    public Probe probe;
    public Scanner scanner;
    public String token;
    public String key;
    public volatile boolean stopped;

    public BleDecodeController(Activity activity, Callback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    public void onSettingsResult() {
    }

    public void startScan() {
        if (stopped) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::onNoBleDevice);
    }
}
