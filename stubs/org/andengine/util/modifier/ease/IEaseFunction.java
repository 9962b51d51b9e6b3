// Stand-in for AndEngine's IEaseFunction (renders nothing).
package org.andengine.util.modifier.ease;

/**
 * Maps the time passed in a modifier to the share (0..1) of its span.
 */
public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
