// Stand-in for AndEngine's PhysicsWorld (renders nothing).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * An update handler wrapping a real Box2D World (32 px a metre): each update steps the world by
 * the elapsed seconds, then moves the connected shapes to their bodies.
 */
public class PhysicsWorld implements IUpdateHandler {
	protected final World mWorld;
	protected final int mVelocityIterations;
	protected final int mPositionIterations;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations,
			int pPositionIterations) {
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
		updatePhysicsConnectors(pSecondsElapsed);
	}

	protected void updatePhysicsConnectors(float pSecondsElapsed) {
		for (PhysicsConnector physicsConnector : mPhysicsConnectors) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	public Body createBody(BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	/**
	 * Also drops the connectors of that body, so none reads a freed body.
	 */
	public void destroyBody(Body pBody) {
		mPhysicsConnectors.removeIf(pPhysicsConnector -> pPhysicsConnector.getBody() == pBody);
		mWorld.destroyBody(pBody);
	}

	public void setGravity(Vector2 pGravity) {
		mWorld.setGravity(pGravity);
	}

	public void setContactListener(ContactListener pContactListener) {
		mWorld.setContactListener(pContactListener);
	}
}
