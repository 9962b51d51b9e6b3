// Stand-in for AndEngine's AccelerationData (renders nothing).
package org.andengine.input.sensor.acceleration;

/**
 * An accelerometer reading as the sensor gave it (m/s^2).
 */
public class AccelerationData {
	private final float[] mValues;

	public AccelerationData(float[] pValues) {
		mValues = pValues.clone();
	}

	public float getX() {
		return mValues[0];
	}

	public float getY() {
		return mValues[1];
	}

	public float getZ() {
		return mValues[2];
	}
}
