// Stand-in for AndEngine's VertexBufferObjectManager (renders nothing).
package org.andengine.opengl.vbo;

/**
 * Handed to every drawable entity; holds nothing.
 */
public class VertexBufferObjectManager {
}
