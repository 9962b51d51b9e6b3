// Stand-in for AndEngine's SequenceEntityModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers one after another, passing on the time each leaves over.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			IEntityModifier current = mModifiers[mCurrentIndex];
			remaining -= current.onUpdate(remaining, pItem);
			if (!current.isFinished()) {
				break;
			}
			if (++mCurrentIndex == mModifiers.length) {
				finish(pItem);
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		mCurrentIndex = 0;
		mFinished = false;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
