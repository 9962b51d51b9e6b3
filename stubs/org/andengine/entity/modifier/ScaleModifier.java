// Stand-in for AndEngine's ScaleModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves the entity's scale.
 */
public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(float pDuration, float pFromScale, float pToScale,
			IEaseFunction pEaseFunction) {
		super(pDuration, pFromScale, pToScale, pEaseFunction);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pScale) {
		pItem.setScale(pScale);
	}
}
