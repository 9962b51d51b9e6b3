package com.quareza.basketballlegends.utils;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Sets a tile (0 by default) on the sprite when its animation finishes.
 */
public class AnimationListenerReset implements AnimatedSprite.IAnimationListener {

	/**
	 * The tile shown once the animation finishes
	 */
	private int mTile;

	public AnimationListenerReset() {
		this(0);
	}

	public AnimationListenerReset(int pTile) {
		mTile = pTile;
	}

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
		pAnimatedSprite.setCurrentTileIndex(mTile);
	}
}
