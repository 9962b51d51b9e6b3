// Stand-in for AndEngine's Line (renders nothing).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A line from (x, y) to (x2, y2).
 */
public class Line extends Shape {
	private final float mX2;
	private final float mY2;

	public Line(float pX1, float pY1, float pX2, float pY2,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	public float getX2() {
		return mX2;
	}

	public float getY2() {
		return mY2;
	}
}
