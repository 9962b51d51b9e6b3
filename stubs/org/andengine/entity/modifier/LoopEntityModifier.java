// Stand-in for AndEngine's LoopEntityModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Repeats its modifier pLoopCount times, or forever.
 */
public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			float used = mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				finish(pItem);
			} else {
				mModifier.reset();
				if (used <= 0 || remaining <= 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		mLoop = 0;
		mFinished = false;
		mModifier.reset();
	}
}
