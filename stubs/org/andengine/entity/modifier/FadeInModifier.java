// Stand-in for AndEngine's FadeInModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Alpha from 0 to 1.
 */
public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(float pDuration, IEaseFunction pEaseFunction) {
		super(pDuration, 0, 1, pEaseFunction);
	}
}
