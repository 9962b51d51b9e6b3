// Stand-in for AndEngine's Background (renders nothing).
package org.andengine.entity.scene.background;

/**
 * A plain colour behind a scene; nothing is drawn.
 */
public class Background {
	public Background(float pRed, float pGreen, float pBlue) {
	}
}
