// Stand-in for AndEngine's VerticalAlign (renders nothing).
package org.andengine.util;

/**
 * Vertical alignment.
 */
public enum VerticalAlign {
	TOP, CENTER, BOTTOM
}
