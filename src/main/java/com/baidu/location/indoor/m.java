package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * The sensor listener of l: accelerometer samples go through l's gravity filter into q (linear
 * acceleration) and are counted in v; orientation samples (azimuth, pitch, roll) go into r.
 */
class m implements SensorEventListener {

    /**
     * Set once in the constructor; every sample is written into this object's fields.
     */
    final l a;

    m(l tracker) {
        a = tracker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // values[0..2] are the x, y and z readings in m/s².
                float[] linear = l.access$11000(a, event.values[0], event.values[1], event.values[2]);
                // Copied element by element so l.l() keeps reading the same array it snapshots.
                System.arraycopy(linear, 0, a.q, 0, 3);
                // l.l() and c()/d() wait for 20 samples, giving the gravity estimate time to settle.
                a.v++;
                break;
            }
            case Sensor.TYPE_ORIENTATION: {
                // In degrees: azimuth 0 to 360, pitch -180 to 180, roll -90 to 90.
                a.r[0] = event.values[0];
                a.r[1] = event.values[1];
                a.r[2] = event.values[2];
                break;
            }
            // Other sensor types leave the fields unchanged.
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
