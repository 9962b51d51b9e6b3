// Stand-in for AndEngine's TextureManager (renders nothing).
package org.andengine.opengl.texture;

/**
 * Loads nothing: the textures hold no pixels.
 */
public class TextureManager {
	public boolean loadTexture(ITexture pTexture) {
		return true;
	}
}
