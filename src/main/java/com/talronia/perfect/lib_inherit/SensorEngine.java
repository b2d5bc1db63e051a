/*
 * Listens to the accelerometer from construction and turns each reading into callbacks on the
 * connected InterfaceSensor: a tilt value along the axis that is horizontal for the screen
 * rotation, measured from a stored reference, and a shake speed from the change in summed
 * acceleration. Tilt is reported only between startRotateLayout and stopRotateLayout;
 * startRotateLayout reads the display rotation and loads the saved references, and
 * calibrateSensor(true) makes the latest reading the new reference. Shake detection keeps the last
 * accepted sample and its time across calls.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

/**
 * Accelerometer engine for shake detection and layout rotation.
 */

public class SensorEngine implements SensorEventListener {
    final private Sensor sensor;
    final private SensorManager sm;
    InterfaceSensor iSensor;
    private long lastUpdate;
    private boolean openRotateLayout;
    private float last_x;
    private float last_y;
    private float last_z;
    private int orient;
    private float[] val;
    private float[] refSensor;
    private savePfer sp;
    private int max;
    private long startTime;

    public SensorEngine(Context context) {
        refSensor = new float[3];
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registration starts here, so readings can arrive as soon as the object exists.
        sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setChangeDelayMode(int mode) {
        sm.registerListener(this, sensor, mode);
    }


    public void releaseSensor() {
        sm.unregisterListener(this);
    }

    /**
     * Power saving mode by stop using sensor.
     */
    public void savePower(boolean save) {
        if (save) {
            sm.unregisterListener(this);
        } else {
            sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Start reporting rotation, using the current display rotation and the saved calibration.
     */

    public void startRotateLayout(Activity ac, savePfer sp) {
        this.sp = sp;
        // Read once; a later screen rotation is not picked up until this method runs again.
        orient = ac.getWindowManager().getDefaultDisplay().getRotation();
        calibrateSensor(false);
        openRotateLayout = true;
    }

    public void stopRotateLayout() {
        openRotateLayout = false;
    }


    /**
     * Same computation as shakeSpeed with a 200 ms gate; it shares lastUpdate and the last values,
     * so calling both moves one baseline.
     */
    public float vibrateShake(float x, float y, float z) {
        long curTime = System.currentTimeMillis();
        if ((curTime - lastUpdate) > 200) {
            long diffTime = (curTime - lastUpdate);
            lastUpdate = curTime;
            float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
            last_x = x;
            last_y = y;
            last_z = z;
            return speed;
        }

        return 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    public void connectListenerAction(InterfaceSensor listener) {
        this.iSensor = listener;
    }

    /**
     * Keep horizontal sensor value: if orientation was portrait use x, if landscape use y.
     */

    public void calibrateSensor(boolean gravity) {
        // Uses the latest reading, so at least one sensor event must have arrived first.
        if (gravity) {
            if (orient == Surface.ROTATION_90 || orient == Surface.ROTATION_270) {
                refSensor[1] = val[1];
                sp.saveFloat("sensorVer", refSensor[1]);
            } else {
                refSensor[0] = val[0];
                sp.saveFloat("sensorHor", refSensor[0]);
            }
        } else {
            refSensor[1] = sp.loadFloat("sensorVer", 0);
            refSensor[0] = sp.loadFloat("sensorHor", 0);
        }
    }

    /**
     * Handle sensor
     */

    @Override
    public void onSensorChanged(SensorEvent event) {
        int typeSensor = event.sensor.getType();
        switch (typeSensor) {
            case Sensor.TYPE_ACCELEROMETER:
                val = event.values;
                if (openRotateLayout) {
                    float accelChange;
                    if (orient == Surface.ROTATION_90) {
                        accelChange = (val[1] - refSensor[1]);
                    } else if (orient == Surface.ROTATION_270) {
                        accelChange = -(val[1] - refSensor[1]);
                    } else if (orient == Surface.ROTATION_180) {
                        accelChange = (val[0] - refSensor[0]);
                    } else {
                        // Rotation 0 falls here: with reference x 0.5 and reading x 2.5 the change
                        // is -(2.5 - 0.5) = -2.0; rotations 90 and 270 use y with opposite signs.
                        accelChange = -(val[0] - refSensor[0]);
                    }
                    iSensor.iRotate(accelChange);
                }
                float speed = shakeSpeed(val[0], val[1], val[2]);
                // iShake runs for every reading and the listener is not checked for null, so
                // connectListenerAction must come before the first event.
                iSensor.iShake(speed);

                break;

        }
    }

    public float shakeSpeed(float x, float y, float z) {
        long curTime = System.currentTimeMillis();
        // Calls within 100 ms of the last accepted one return 0 and keep the baseline; sums 9.8
        // then 12.8 taken 250 ms apart give 3 / 250 * 10000 = 120. The first call divides by the
        // whole epoch time, so it returns nearly 0.
        if ((curTime - lastUpdate) > 100) {
            long diffTime = (curTime - lastUpdate);
            lastUpdate = curTime;
            float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
            last_x = x;
            last_y = y;
            last_z = z;
            return speed;
        }
        return 0;
    }


    public interface InterfaceSensor {
        void iRotate(float val);

        void iShake(float val);
    }

}
