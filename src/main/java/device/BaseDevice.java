/*
 * Base for a Bluetooth LE device. The constructor creates a BleManager from the given Context and
 * registers status and data listeners on it; framer turns a command byte and a payload into
 * frames; and the public callback fields are slots filled before a request. DeviceProbe follows
 * one sequence: assign a callback field, write framer.buildFrames(...) through bleManager, then
 * block until that callback runs or a timeout passes. The nested interfaces are the callback
 * shapes, and most pass a validity flag, some together with received bytes.
 */
package device;

import android.content.Context;

import app.ble.BleManager;

import ble.BleCharacteristic;
import ble.BleDescriptor;
import ble.BleIndicator;
import ble.BleNotifier;
import ble.BleReader;
import ble.BleScanner;
import ble.BleService;
import ble.BleWriter;

public class BaseDevice {
    public NotifyCallback notifyCallback;
    public AckCallback ackDataCallback;
    public ConnectStateCallback connectStateCallback;
    public WriteCallback writeCallback;
    public DataCallback dataCallback;
    public TimeCallback timeCallback;
    public ResetCallback resetCallback;
    public ByteCallback byteCallback;
    public ModeCallback modeCallback;
    public MtuCallback mtuCallback;
    public ScanCallback scanCallback;
    public ChannelCallback channelCallback;
    public DisconnectCallback disconnectCallback;
    public ErrorCallback errorCallback;
    public RequestCallback requestCallback;
    public AlarmCallback alarmCallback;
    public BatteryCallback batteryCallback;
    public ResponseCallback responseCallback;
    public MarkerCallback markerCallback;
    public ResultCallback resultCallback;
    public ProbeCallback probeCallback;
    public ChecksumCallback checksumCallback;
    public BoolCallback boolCallback;
    public DeviceCallbackWithInfo locationCallback;
    public StringCallback stringCallback;
    public boolean connected;
    public BleNotifier bleNotifier;
    public BleService bleService;
    public BleCharacteristic bleCharacteristic;
    public BleDescriptor bleDescriptor;
    public BleIndicator bleIndicator;
    public BleWriter bleWriter;
    public BleReader bleReader;
    public BleScanner bleScanner;
    public int mtu;
    public VoltageCallback voltageCallback;
    public ByteReceiver stateCallback;
    public SettingCallback settingCallback;
    public FrameCallback frameCallback;
    public InfoCallback infoCallback;
    public ReadCallback readCallback;
    public EmptyCallback ackCallback;
    public IndicateCallback indicateCallback;
    public DataSyncCallback dataSyncCallback;
    public FirmwareCallback firmwareCallback;
    public PairCallback pairCallback;
    public LockCallback lockCallback;
    public StatusCallback statusCallback;
    public VersionCallback versionCallback;
    public PowerCallback powerCallback;
    /**
     * Receives connection changes from a StateForwarder built on this device. That forwarder calls
     * onResult only while this field is non-null, so changes arriving before it is set are
     * dropped.
     */
    public DeviceCallback connection = null;
    /**
     * The null initializer is overwritten in the constructor body, so every constructed device
     * holds a BleManager.
     */
    public BleManager bleManager = null;
    /**
     * An anonymous ContactQuery with no members of its own, one per device; framer receives this
     * same instance.
     */
    public final ContactQuery contactQuery=new ContactQuery(){};
    /**
     * Field initializers run in textual order, so contactQuery is already set here; declaring
     * framer first would pass null to PacketBuilder.
     */
    public final PacketBuilder framer = new PacketBuilder(this.contactQuery);


    /**
     * Runs after the field initializers, so framer and contactQuery already exist when bleManager
     * is created and given its listeners.
     */
    public BaseDevice(Context context) {

        bleManager = new BleManager(context);
        bleManager.setStatusListener(new BleManager.StatusListener() {
        });
        bleManager.setDataListener(new BleManager.DataListener() {
        });
    }

    /**
     * Writes command 98 with a one-byte payload. With N = 1, buildFrames returns a single 3-byte
     * frame: sequence 0 (no follow-on frames), then 98, then data.
     */
    public void sendByte(byte data) {
        this.bleManager.write(this.framer.buildFrames((byte) 98, new byte[]{data}, 1));
    }

    public interface StringCallback {
        void onText(boolean success, String result);
    }

    public interface DeviceCallbackWithInfo {
        void onInfo(boolean success, Coordinate location);
    }

    public interface BoolCallback {
        void onResult(boolean success);
    }

    public interface ChecksumCallback {
        void onData(boolean valid, byte[] data);
    }

    /**
     * ProbeCallback, ResultCallback and MarkerCallback declare no methods, so an instance of one
     * offers nothing to call.
     */
    public interface ProbeCallback {
    }

    public interface ResultCallback {
    }

    public interface MarkerCallback {
    }

    public interface BatteryCallback {
        void onResult(boolean valid);
    }

    public interface ResponseCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface AlarmCallback {
        void onResult(boolean valid);
    }

    public interface RequestCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface ErrorCallback {
        void onResult(boolean valid);
    }

    public interface ChannelCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface ScanCallback {
        void onResult(boolean valid);
    }

    public interface MtuCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface ModeCallback {
        void onResult(boolean valid);
    }

    public interface VersionCallback {
        void onData(byte[] data);
    }

    public interface ByteCallback {
        void onByte(byte data);
    }

    public interface ResetCallback {
        void onResult(boolean valid);
    }

    public interface TimeCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface DataCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface WriteCallback {
        void onResult(boolean valid);
    }

    public interface ConnectStateCallback {
        void onResult(boolean valid);
    }

    public interface AckCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface NotifyCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface StatusCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface DisconnectCallback {
        void onResult(boolean valid);
    }

    public interface LockCallback {
        void onResult(boolean valid);
    }

    public interface PairCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface PowerCallback {
        void onResult(boolean valid);
    }

    public interface FirmwareCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface DataSyncCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface IndicateCallback {
        void onData(boolean valid, byte[] data);
    }

    /**
     * The device's answer to a probe; isResponding assigns a fresh instance to ackCallback before
     * each probe.
     */
    public interface EmptyCallback {
        void onAck();
    }

    public interface ReadCallback {
        void onData(boolean valid, byte[] data);
    }

    public interface InfoCallback {
        void onData(boolean valid, byte[] data);
    }

    /**
     * Same shape as DeviceCallback.onFrame: a validity flag, an int, then separate header and data
     * byte arrays.
     */
    public interface FrameCallback {
        void onFrame(boolean valid, int command, byte[] header, byte[] data);
    }

    public interface SettingCallback {
        void onResult(boolean valid);
    }

    /**
     * The byte the device answers; DeviceProbe sets an anonymous instance as stateCallback before
     * each read.
     */
    public interface ByteReceiver {
        void receive(byte ack);
    }

    public interface VoltageCallback {
        void onValue(double level);
    }

}
