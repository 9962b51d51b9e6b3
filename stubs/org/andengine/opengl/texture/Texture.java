// Stand-in for AndEngine's Texture (renders nothing).
package org.andengine.opengl.texture;

/**
 * Base of the textures; holds nothing.
 */
public abstract class Texture implements ITexture {
}
