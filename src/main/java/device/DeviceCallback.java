package device;

/**
 * Notification callback
 */
public abstract class DeviceCallback {
    /**
     * on receive frame data event handle
     */
    abstract public void onFrame(boolean success, int frame_index,byte[] frame_info,byte[] frame_data);

    /**
     * on receive data handle
     */
    public void onData(byte[] values) {

    }

    abstract public void onReady(boolean success);

    public void onNotify(boolean receive) {

    }

    /**
     * StateForwarder calls this with each connection change.
     */
    abstract public void onResult(boolean flag);

    /**
     * Optional hook; the default ignores the byte.
     */
    public void onByte(byte data) {

    }
}
