// Stand-in for AndEngine's ITextureRegion (renders nothing).
package org.andengine.opengl.texture.region;

/**
 * A part of a texture, sized in pixels.
 */
public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
