// Stand-in for AndEngine's ITiledTextureRegion (renders nothing).
package org.andengine.opengl.texture.region;

/**
 * A region cut into equal tiles; its width and height are one tile's.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
