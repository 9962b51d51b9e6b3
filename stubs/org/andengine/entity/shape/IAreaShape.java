// Stand-in for AndEngine's IAreaShape (renders nothing).
package org.andengine.entity.shape;

/**
 * A shape with a width and height (unscaled).
 */
public interface IAreaShape extends IShape {
	float getWidth();

	float getHeight();
}
