// Stand-in for AndEngine's IFont (renders nothing).
package org.andengine.opengl.font;

/**
 * A font; texts size themselves from its size.
 */
public interface IFont {
	void load();

	/**
	 * @return the size in pixels it was made with.
	 */
	float getSize();
}
