/*
 * Animation listener that leaves the sprite attached but makes it invisible once the animation
 * ends; the other three callbacks do nothing.
 */
package com.quareza.basketballlegends.utils;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Hides the sprite when its animation finishes.
 */
public class AnimationListenerHide implements AnimatedSprite.IAnimationListener {

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// The sprite stays in the scene and can be shown again.
		pAnimatedSprite.setVisible(false);
	}
}
