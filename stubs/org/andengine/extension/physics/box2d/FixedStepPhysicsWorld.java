// Stand-in for AndEngine's FixedStepPhysicsWorld (renders nothing).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * A PhysicsWorld that steps in fixed 1/pStepsPerSecond slices of the accumulated time.
 */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep,
			int pVelocityIterations, int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		while (mSecondsElapsedAccumulator >= mTimeStep) {
			mWorld.step(mTimeStep, mVelocityIterations, mPositionIterations);
			mSecondsElapsedAccumulator -= mTimeStep;
		}
		updatePhysicsConnectors(pSecondsElapsed);
	}
}
