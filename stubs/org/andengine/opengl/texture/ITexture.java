// Stand-in for AndEngine's ITexture (renders nothing).
package org.andengine.opengl.texture;

/**
 * A texture; nothing is uploaded.
 */
public interface ITexture {
}
