// Stand-in for AndEngine's Font (renders nothing).
package org.andengine.opengl.font;

/**
 * A font of a given size; no glyphs are made.
 */
public class Font implements IFont {
	private final float mSize;

	public Font(float pSize) {
		mSize = pSize;
	}

	/**
	 * Nothing to load.
	 */
	@Override
	public void load() {
	}

	@Override
	public float getSize() {
		return mSize;
	}
}
