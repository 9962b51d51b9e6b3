// Stand-in for AndEngine's IShape (renders nothing).
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

/**
 * An entity that would be drawn.
 */
public interface IShape extends IEntity {
}
