// Stand-in for AndEngine's FadeOutModifier (renders nothing).
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Alpha from 1 to 0.
 */
public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(float pDuration) {
		this(pDuration, null);
	}

	public FadeOutModifier(float pDuration, IEaseFunction pEaseFunction) {
		super(pDuration, 1, 0, pEaseFunction);
	}
}
