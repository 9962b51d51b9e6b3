// Stand-in for AndEngine's IEntityModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Changes an entity over time; the entity updates it each tick.
 */
public interface IEntityModifier {
	/**
	 * @return the seconds it used of pSecondsElapsed.
	 */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	void reset();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
}
