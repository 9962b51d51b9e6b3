// Stand-in for AndEngine's PhysicsFactory (renders nothing).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * Makes fixture defs, and Box2D bodies from an entity's geometry (32 px a metre).
 */
public class PhysicsFactory {
	private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false);
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	/**
	 * A box of the shape's size at the shape's centre.
	 */
	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, IAreaShape pAreaShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		PolygonShape box = new PolygonShape();
		// This stub sizes the box from the unscaled width and height, centres it on the shape's
		// local x and y, and leaves it unrotated, whereas AndEngine uses the shape's scaled size,
		// scene centre and rotation.
		box.setAsBox(pAreaShape.getWidth() / 2 / RATIO, pAreaShape.getHeight() / 2 / RATIO);
		return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, box);
	}

	/**
	 * A circle of radius width / 2 at the shape's centre.
	 */
	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, IAreaShape pAreaShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		CircleShape circle = new CircleShape();
		// As with the box, the radius comes from the unscaled width, and the shape's scale,
		// rotation and parent position are ignored, unlike in AndEngine.
		circle.setRadius(pAreaShape.getWidth() / 2 / RATIO);
		return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, circle);
	}

	/**
	 * A static body with an edge between the line's ends.
	 */
	public static Body createLineBody(PhysicsWorld pPhysicsWorld, Line pLine, FixtureDef pFixtureDef) {
		EdgeShape edge = new EdgeShape();
		edge.set(pLine.getX() / RATIO, pLine.getY() / RATIO, pLine.getX2() / RATIO, pLine.getY2() / RATIO);
		return createBody(pPhysicsWorld, null, BodyType.StaticBody, pFixtureDef, edge);
	}

	private static Body createBody(PhysicsWorld pPhysicsWorld, IAreaShape pAreaShape, BodyType pBodyType,
			FixtureDef pFixtureDef, Shape pShape) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		if (pAreaShape != null) {
			bodyDef.position.set((pAreaShape.getX() + pAreaShape.getWidth() / 2) / RATIO,
					(pAreaShape.getY() + pAreaShape.getHeight() / 2) / RATIO);
		}
		Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}
