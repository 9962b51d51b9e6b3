// Stand-in for AndEngine's IRendererListener (renders nothing).
package org.andengine.opengl.view;

/**
 * Told by RenderSurfaceView when its surface is ready; BaseGameActivity then creates the game.
 */
public interface IRendererListener {
	void onSurfaceCreated();
}
