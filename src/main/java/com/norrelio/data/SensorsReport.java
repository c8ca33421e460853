/*
 * Snapshot of sensor readings taken together with a volume level: three-value arrays for
 * accelerometer, gravity and magnetic field, and single values for proximity and light. It is a
 * plain holder with no parceling, built through one constructor that takes every value.
 */
package com.norrelio.data;

public class SensorsReport {
    private double[] accelerometerValues = new double[3];
    private double[] gravityValues = new double[3];
    private double[] magneticFieldValues = new double[3];
    private double proximeterValues;
    private double lightValues;
    private int volumeLevelValue;


    /**
     * Parameters come in a different order from the fields, with magneticFieldValues last, so
     * callers must match this signature rather than the field layout. The arrays are stored as
     * passed, not copied, so later changes by the caller show in the report, and a null argument
     * replaces the three-slot default.
     */
    public SensorsReport(double[] accelerometerValues, double[] gravityValues, double proximeterValues, double lightValues, int volumeLevelValue, double[] magneticFieldValues) {
        super();
        this.accelerometerValues = accelerometerValues;
        this.gravityValues = gravityValues;
        this.proximeterValues = proximeterValues;
        this.lightValues = lightValues;
        this.volumeLevelValue = volumeLevelValue;
        this.magneticFieldValues = magneticFieldValues;
    }

    public double[] getAccelerometerValues() {
        return accelerometerValues;
    }

    public double[] getGravityValues() {
        return gravityValues;
    }

    public double getLightValues() {
        return lightValues;
    }

    public double[] getMagneticFieldValues() {
        return magneticFieldValues;
    }

    public double getProximeterValues() {
        return proximeterValues;
    }

    public int getVolumeLevelValue() {
        return volumeLevelValue;
    }


    public void setAccelerometerValues(double[] accelerometerValues) {
        this.accelerometerValues = accelerometerValues;
    }

    public void setGravityValues(double[] gravityValues) {
        this.gravityValues = gravityValues;
    }

    public void setLightValues(double lightValues) {
        this.lightValues = lightValues;
    }

    public void setMagneticFieldValues(double[] magneticFieldValues) {
        this.magneticFieldValues = magneticFieldValues;
    }

    public void setProximeterValues(double proximeterValues) {
        this.proximeterValues = proximeterValues;
    }

    public void setVolumeLevelValue(int volumeLevelValue) {
        this.volumeLevelValue = volumeLevelValue;
    }

}
