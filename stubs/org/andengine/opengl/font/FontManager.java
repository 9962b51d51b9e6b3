// Stand-in for AndEngine's FontManager (renders nothing).
package org.andengine.opengl.font;

/**
 * Handed to FontFactory; holds nothing.
 */
public class FontManager {
}
