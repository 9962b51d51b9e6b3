// Stand-in for AndEngine's Scene (renders nothing).
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of what the engine shows, with an optional child scene shown over it.
 */
public class Scene extends Entity {
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	/**
	 * Ignored, as are the next two: nothing is drawn, and touches have no areas.
	 */
	public void setBackground(Background pBackground) {
	}

	public void setBackgroundEnabled(boolean pEnabled) {
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	/**
	 * pModalUpdate: this scene stops updating meanwhile; pModalTouch: the child's untaken touches
	 * stop there.
	 */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate,
			boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The child scene gets the touch first; if it does not take it (and is not modal for
	 * touches), the scene's listener gets it.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mChildScene != null) {
			if (mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (mChildSceneModalTouch) {
				return false;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
