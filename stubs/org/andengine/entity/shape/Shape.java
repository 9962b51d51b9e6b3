// Stand-in for AndEngine's Shape (renders nothing).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

/**
 * An entity that would be drawn; nothing is drawn here.
 */
public abstract class Shape extends Entity implements IShape {
	public Shape(float pX, float pY) {
		super(pX, pY);
	}

	/**
	 * Ignored: nothing is drawn.
	 */
	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
	}
}
