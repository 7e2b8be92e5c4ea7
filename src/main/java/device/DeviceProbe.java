/*
 * Two blocking exchanges built on BaseDevice. Each installs a one-shot callback, writes a command
 * frame with no payload through bleManager, and waits up to 500 ms on a Semaphore that the
 * callback releases.
 */
package device;

import android.content.Context;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import sdk.errors.DeviceException;

public class DeviceProbe extends BaseDevice{

    public DeviceProbe(Context context){
        super(context);
    }

    /**
     * Sends command 110 with no payload and blocks the caller for up to 500 ms; false when the
     * device does not answer in that time.
     */
    public boolean isResponding() throws DeviceException {
        byte[][] frameResult = new byte[1][1];
        final boolean[] repeat = {false};
        // Starts with zero permits, so tryAcquire succeeds only after onAck has released one.
        final Semaphore mutexConnect = new Semaphore(0);
        frameResult[0] = null;
        ackCallback = new EmptyCallback() {
            public void onAck() {
                mutexConnect.release();
            }
        };
        bleManager.write(framer.buildFrames((byte) 110,null,0));
        try {
            // tryAcquire returns false on timeout, which makes repeat[0] true and the result
            // false.
            repeat[0] = !mutexConnect.tryAcquire(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceException("设备无响应");
        }
        return !repeat[0];
    }

    /**
     * Sends command 113 and returns the answered byte as two uppercase hex digits; for example, -6
     * (0xFA) gives "FA" and 10 gives "0A". After 500 ms with no answer it returns null, because
     * the tryAcquire result is ignored.
     */
    public String readHexByte() throws DeviceException {
        String[] bbbb=new String[1];
        final Semaphore mutexConnect = new Semaphore(0);
        stateCallback = new ByteReceiver() {
            public void receive(byte ack) {
                String string = Integer.toHexString(ack & 0xFF);
                if (string.length() == 1) {
                    string = "0" + string;
                }
                string = string.toUpperCase();
                bbbb[0]=string;
                mutexConnect.release();
            }
        };
        bleManager.write(framer.buildFrames((byte) 113,null,0));
        try {
            mutexConnect.tryAcquire(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceException("");
        }
        return bbbb[0];
    }

}
