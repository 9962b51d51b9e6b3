// Stand-in for AndEngine's EaseLinear (renders nothing).
package org.andengine.util.modifier.ease;

/**
 * Linear easing: the share of the span is the share of the time.
 */
public class EaseLinear implements IEaseFunction {
	private static final EaseLinear INSTANCE = new EaseLinear();

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		return pSecondsElapsed / pDuration;
	}
}
