// Stand-in for AndEngine's Vector2Pool (renders nothing).
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

/**
 * Lends Vector2s and takes them back (main thread only).
 */
public class Vector2Pool {
	private static final ArrayDeque<Vector2> POOL = new ArrayDeque<>();

	public static Vector2 obtain(float pX, float pY) {
		Vector2 vector = POOL.poll();
		return vector == null ? new Vector2(pX, pY) : vector.set(pX, pY);
	}

	public static void recycle(Vector2 pVector2) {
		POOL.push(pVector2);
	}
}
