// Stand-in for AndEngine's IMenuItem (renders nothing).
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.shape.IAreaShape;

/**
 * An item of a MenuScene, told when it is pressed and released.
 */
public interface IMenuItem extends IAreaShape {
	int getID();

	void onSelected();

	void onUnselected();
}
