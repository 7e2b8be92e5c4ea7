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
    private int threshold = 13;
    private final ShakeWindow window = new ShakeWindow();

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
    }

    private boolean isShake(SensorEvent sensorEvent) {
        float[] fArr = sensorEvent.values;
        float f2 = fArr[0];
        float f3 = fArr[1];
        float f4 = fArr[2];
        int i = this.threshold;
        return ((double) ((f4 * f4) + ((f3 * f3) + (f2 * f2)))) > ((double) (i * i));
    }

    public void release() {
        this.sensorManager = null;
        this.accelerometer = null;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        this.window.add(sensorEvent.timestamp, isShake(sensorEvent));
        if (this.window.isShaking()) {
            this.window.clear();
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

    public boolean start() {
        if (this.accelerometer == null) {
            this.accelerometer = this.sensorManager.getDefaultSensor(1);
        }
        Sensor sensor = this.accelerometer;
        if (sensor != null) {
            this.sensorManager.registerListener(this, sensor, 0);
        }
        return this.accelerometer != null;
    }

    public static class ShakeWindow {
        private Sample head;
        private final NodePool pool = new NodePool();
        private int shakeCount;
        private int size;
        private Sample tail;

        public void add(long j, boolean z) {
            evictBefore(j - 500000000);
            Sample obtain = this.pool.obtain();
            obtain.timestamp = j;
            obtain.above = z;
            obtain.next = null;
            Sample sample = this.tail;
            if (sample != null) {
                sample.next = obtain;
            }
            this.tail = obtain;
            if (this.head == null) {
                this.head = obtain;
            }
            this.size++;
            if (z) {
                this.shakeCount++;
            }
        }

        public void clear() {
            while (true) {
                Sample sample = this.head;
                if (sample == null) {
                    break;
                }
                Sample sample2 = sample.next;
                this.head = sample2;
                this.pool.recycle(sample);
            }
            this.tail = null;
            this.size = 0;
            this.shakeCount = 0;
        }

        // drops samples older than the cutoff, always keeping at least four
        public void evictBefore(long j) {
            int i = this.size;
            while (i >= 4) {
                Sample sample = this.head;
                if (sample == null || j - sample.timestamp <= 0) {
                    return;
                }
                if (sample.above) {
                    this.shakeCount--;
                }
                i--;
                this.size = i;
                Sample sample2 = sample.next;
                this.head = sample2;
                if (sample2 == null) {
                    this.tail = null;
                }
                this.pool.recycle(sample);
            }
        }

        // shaking once the window spans at least 0.25 s and three quarters of its samples exceed the threshold
        public boolean isShaking() {
            Sample sample = this.tail;
            return sample != null && this.head != null && sample.timestamp - this.head.timestamp >= 250000000 && this.shakeCount >= (this.size >> 1) + (this.size >> 2);
        }
    }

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
