// Stand-in for AndEngine's PhysicsConstants (renders nothing).
package org.andengine.extension.physics.box2d.util.constants;

/**
 * Pixels per Box2D metre.
 */
public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
