// Stand-in for AndEngine's IOnSceneTouchListener (renders nothing).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Gets the touches a scene's child scene did not take.
 */
public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
