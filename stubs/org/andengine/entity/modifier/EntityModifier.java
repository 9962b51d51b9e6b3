// Stand-in for AndEngine's EntityModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Base of the modifiers: the finished flag, auto-unregistering (default true) and the
 * onModifierFinished hook.
 */
public abstract class EntityModifier implements IEntityModifier {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	protected void finish(IEntity pItem) {
		mFinished = true;
		onModifierFinished(pItem);
	}

	/**
	 * Called once when the modifier finishes.
	 */
	protected void onModifierFinished(IEntity pItem) {
	}
}
