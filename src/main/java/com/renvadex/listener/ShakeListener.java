package com.renvadex.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detection on the accelerometer. Listening starts in the constructor and ends with stop().
 * Each sensor sample at least UPDATE_INTERVAL_MS after the previous one gives a speed (change of
 * acceleration per time, scaled by 10000); a speed at or above the speed threshold reports
 * onShake, and after a shake, stopTime samples in a row below it report onStopShake once.
 */
public class ShakeListener implements SensorEventListener {
    private static final int UPDATE_INTERVAL_MS = 70;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    private int speedThreshold = 3000;
    private int stopTime = 10;

    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private boolean shaking;
    private int quietSamples;

    public interface OnShakeListener {
        void onShake();

        void onStopShake();
    }

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    private void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    /** Speed (scaled change of acceleration per ms) from which a sample counts as a shake. */
    public void setSPEED_SHRESHOLD(int speedThreshold) {
        this.speedThreshold = speedThreshold;
    }

    /** Number of quiet samples in a row after which a shake counts as stopped. */
    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        if (interval < UPDATE_INTERVAL_MS) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean first = lastUpdateTime == 0;
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        lastUpdateTime = now;
        if (first) {
            return;
        }
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        OnShakeListener listener = onShakeListener;
        if (speed >= speedThreshold) {
            shaking = true;
            quietSamples = 0;
            if (listener != null) {
                listener.onShake();
            }
        } else if (shaking) {
            quietSamples++;
            if (quietSamples >= stopTime) {
                shaking = false;
                quietSamples = 0;
                if (listener != null) {
                    listener.onStopShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
