// Stand-in for AndEngine's Camera (renders nothing).
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * The visible area in scene pixels, with an optional HUD.
 */
public class Camera {
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
	}
}
