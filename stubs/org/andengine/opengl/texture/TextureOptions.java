// Stand-in for AndEngine's TextureOptions (renders nothing).
package org.andengine.opengl.texture;

/**
 * Texture filtering settings; only their names matter here.
 */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
	public static final TextureOptions REPEATING_NEAREST_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
