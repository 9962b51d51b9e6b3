// Stand-in for AndEngine's IAccelerationListener (renders nothing).
package org.andengine.input.sensor.acceleration;

/**
 * Gets the accelerometer's readings.
 */
public interface IAccelerationListener {
	void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	void onAccelerationChanged(AccelerationData pAccelerationData);
}
