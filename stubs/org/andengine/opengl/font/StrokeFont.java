// Stand-in for AndEngine's StrokeFont (renders nothing).
package org.andengine.opengl.font;

/**
 * A font with an outline.
 */
public class StrokeFont extends Font {
	public StrokeFont(float pSize) {
		super(pSize);
	}
}
