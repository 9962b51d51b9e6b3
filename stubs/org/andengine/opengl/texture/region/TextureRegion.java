// Stand-in for AndEngine's TextureRegion (renders nothing).
package org.andengine.opengl.texture.region;

/**
 * A region of a texture, sized in pixels.
 */
public class TextureRegion implements ITextureRegion {
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}
}
