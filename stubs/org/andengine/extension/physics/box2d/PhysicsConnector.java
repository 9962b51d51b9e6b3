// Stand-in for AndEngine's PhysicsConnector (renders nothing).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * Moves a shape to its body after each physics step: its centre to the body's position, its
 * rotation to the body's angle in degrees.
 */
public class PhysicsConnector implements IUpdateHandler {
	private final IAreaShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(IAreaShape pAreaShape, Body pBody, boolean pUpdatePosition,
			boolean pUpdateRotation) {
		mShape = pAreaShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	public Body getBody() {
		return mBody;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mUpdatePosition) {
			Vector2 position = mBody.getPosition();
			float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			mShape.setPosition(position.x * ratio - mShape.getWidth() / 2, position.y * ratio - mShape.getHeight() / 2);
		}
		if (mUpdateRotation) {
			mShape.setRotation(MathUtils.radiansToDegrees * mBody.getAngle());
		}
	}

	@Override
	public void reset() {
	}
}
