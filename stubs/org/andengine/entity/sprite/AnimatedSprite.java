// Stand-in for AndEngine's AnimatedSprite (renders nothing).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite showing one tile of its tiled region, animated through tiles by frame durations in
 * ms. A loop count of 0 plays once, N plays N + 1 times, LOOP_CONTINUOUS (loop true) forever.
 */
public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mFrameIndex;
	private float mFrameProgress;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pCurrentTileIndex) {
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= mTileCount) {
			throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + mTileCount);
		}
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex,
			boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex,
			boolean pLoop, IAnimationListener pAnimationListener) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex,
			int pLoopCount, IAnimationListener pAnimationListener) {
		int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		animate(pFrameDurations, frames, pLoopCount, pAnimationListener);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, boolean pLoop) {
		animate(pFrameDurations, pFrames, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/**
	 * Shows pFrames[0] at once; the updates step on by the frame durations.
	 */
	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount,
			IAnimationListener pAnimationListener) {
		// pFrameDurations and pFrames are not checked for equal length in this stub, unlike
		// AndEngine, which throws an IllegalArgumentException when they differ.
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mFrameIndex = 0;
		mFrameProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFrames[0]);
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		IAnimationListener listener = mAnimationListener;
		mFrameProgress += pSecondsElapsed * 1000;
		while (mAnimationRunning && mFrameProgress >= mFrameDurations[mFrameIndex]) {
			mFrameProgress -= mFrameDurations[mFrameIndex];
			int oldFrameIndex = mFrameIndex;
			if (mFrameIndex + 1 < mFrames.length) {
				mFrameIndex++;
			} else if (mLoopCount == LOOP_CONTINUOUS || --mRemainingLoopCount >= 0) {
				mFrameIndex = 0;
				if (listener != null) {
					listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
				}
			} else {
				mAnimationRunning = false;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				break;
			}
			setCurrentTileIndex(mFrames[mFrameIndex]);
			if (listener != null && mFrameIndex != oldFrameIndex) {
				listener.onAnimationFrameChanged(this, oldFrameIndex, mFrameIndex);
			}
		}
	}

	/**
	 * Told about an animation's start, frame changes, loops and end.
	 */
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
