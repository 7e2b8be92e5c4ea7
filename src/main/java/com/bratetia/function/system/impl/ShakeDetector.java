/*
 * Detects shakes from the accelerometer. Each sensor event is marked above or below a magnitude
 * threshold and added to ShakeWindow, which keeps roughly the last half second of samples in a
 * linked list whose nodes come from and return to NodePool. When the window spans at least 0.25 s
 * and enough of its samples are above the threshold, the window is cleared and the listener is
 * called. Call setListener before start, and call stop before release, because release drops the
 * SensorManager.
 */
package com.bratetia.function.system.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private OnShakeListener listener;
    private Sensor accelerometer;
    private SensorManager sensorManager;
    /**
     * The threshold is in accelerometer units (m/s²) and is compared squared, so no square root is
     * needed: 13 becomes 169.
     */
    private int threshold = 13;
    private final ShakeWindow window = new ShakeWindow();

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    private boolean isShake(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        int threshold = this.threshold;
        // For example, (9, 9, 6) gives 81 + 81 + 36 = 198, which exceeds 169 and counts as above.
        return ((double) ((z * z) + ((y * y) + (x * x)))) > ((double) (threshold * threshold));
    }

    public void release() {
        this.sensorManager = null;
        this.accelerometer = null;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        this.window.add(sensorEvent.timestamp, isShake(sensorEvent));
        if (this.window.isShaking()) {
            // The window is emptied before the callback so that one burst fires once and the next
            // detection starts from fresh samples.
            this.window.clear();
            // The listener must be set by now, because it is called without a null check.
            this.listener.onShake();
        }
    }

    public void setListener(OnShakeListener onShakeListener) {
        this.listener = onShakeListener;
    }

    public void stop() {
        if (this.accelerometer != null) {
            this.window.clear();
            this.sensorManager.unregisterListener(this, this.accelerometer);
        }
    }

    /**
     * Returns false when the device has no accelerometer, in which case nothing is registered.
     */
    public boolean start() {
        if (this.accelerometer == null) {
            this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        Sensor sensor = this.accelerometer;
        if (sensor != null) {
            this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        return this.accelerometer != null;
    }

    /**
     * A singly linked list ordered from oldest (head) to newest (tail), with size and shakeCount
     * kept in step with it on every add and removal.
     */
    public static class ShakeWindow {
        private Sample head;
        private final NodePool pool = new NodePool();
        private int shakeCount;
        private int size;
        private Sample tail;

        public void add(long timestampNanos, boolean above) {
            // The cutoff is 0.5 s before the incoming sample's timestamp.
            evictBefore(timestampNanos - 500000000);
            Sample newSample = this.pool.obtain();
            newSample.timestamp = timestampNanos;
            newSample.above = above;
            newSample.next = null;
            Sample sample = this.tail;
            if (sample != null) {
                sample.next = newSample;
            }
            this.tail = newSample;
            if (this.head == null) {
                this.head = newSample;
            }
            this.size++;
            if (above) {
                this.shakeCount++;
            }
        }

        public void clear() {
            while (true) {
                Sample sample = this.head;
                if (sample == null) {
                    break;
                }
                this.head = sample.next;
                this.pool.recycle(sample);
            }
            this.tail = null;
            this.size = 0;
            this.shakeCount = 0;
        }

        // drops samples older than the cutoff, always keeping at least four
        public void evictBefore(long cutoffNanos) {
            int i = this.size;
            while (i >= 4) {
                Sample sample = this.head;
                // Timestamps are compared by subtracting and checking against zero, which keeps
                // the comparison correct across long overflow.
                if (sample == null || cutoffNanos - sample.timestamp <= 0) {
                    return;
                }
                if (sample.above) {
                    this.shakeCount--;
                }
                i--;
                this.size = i;
                Sample next = sample.next;
                this.head = next;
                if (next == null) {
                    this.tail = null;
                }
                this.pool.recycle(sample);
            }
        }

        // shaking once the window spans at least 0.25 s and three quarters of its samples exceed the threshold
        public boolean isShaking() {
            Sample sample = this.tail;
            // The required count is three quarters, rounded down through the shifts; for example,
            // size 8 gives 4 + 2 = 6 above samples.
            return sample != null && this.head != null && sample.timestamp - this.head.timestamp >= 250000000 && this.shakeCount >= (this.size >> 1) + (this.size >> 2);
        }
    }

    /**
     * A free list of used Sample nodes, so that sensor events at the fastest rate reuse nodes
     * instead of allocating new ones.
     */
    public static class NodePool {
        private Sample freeList;

        public Sample obtain() {
            Sample sample = this.freeList;
            if (sample == null) {
                return new Sample();
            }
            this.freeList = sample.next;
            return sample;
        }

        public void recycle(Sample sample) {
            // The node's next field is reused as the free-list link, so callers read next before
            // recycling, as clear and evictBefore do.
            sample.next = this.freeList;
            this.freeList = sample;
        }
    }

    public static class Sample {
        boolean above;
        Sample next;
        long timestamp;
    }
}
