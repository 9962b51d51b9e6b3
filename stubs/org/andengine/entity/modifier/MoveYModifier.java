// Stand-in for AndEngine's MoveYModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves the entity's y.
 */
public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		super(pDuration, pFromY, pToY, pEaseFunction);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pY) {
		pItem.setY(pY);
	}
}
