// Stand-in for AndEngine's HorizontalAlign (renders nothing).
package org.andengine.util;

/**
 * Horizontal alignment.
 */
public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
