// Stand-in for AndEngine's DebugRenderer extension (renders nothing).
package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Would draw the physics bodies; a plain entity here.
 */
public class DebugRenderer extends Entity {
	public DebugRenderer(PhysicsWorld pPhysicsWorld, VertexBufferObjectManager pVertexBufferObjectManager) {
	}
}
