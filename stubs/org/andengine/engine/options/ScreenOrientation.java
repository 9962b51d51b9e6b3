// Stand-in for AndEngine's ScreenOrientation (renders nothing).
package org.andengine.engine.options;

/**
 * The screen orientation an engine asks for.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
