// Stand-in for AndEngine's HUD (renders nothing).
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * A scene that stays on the camera; the engine updates it after the scene.
 */
public class HUD extends Scene {
}
