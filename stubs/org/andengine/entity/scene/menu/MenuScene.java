// Stand-in for AndEngine's MenuScene (renders nothing).
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * A scene of menu items. ACTION_DOWN (or a move) over an item selects it; ACTION_UP over the
 * selected item unselects it and calls the click listener; a touch elsewhere unselects.
 */
public class MenuScene extends Scene {
	private final Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(Camera pCamera) {
		mCamera = pCamera;
	}

	public void addMenuItem(IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/**
	 * Stacks the items vertically, without spacing, centred in the camera.
	 */
	public void buildAnimations() {
		float height = 0;
		for (IMenuItem menuItem : mMenuItems) {
			height += menuItem.getHeight();
		}
		float y = (mCamera.getHeight() - height) / 2;
		for (IMenuItem menuItem : mMenuItems) {
			menuItem.setPosition((mCamera.getWidth() - menuItem.getWidth()) / 2, y);
			y += menuItem.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX() - getX();
		float y = pSceneTouchEvent.getY() - getY();
		IMenuItem touched = null;
		for (IMenuItem menuItem : mMenuItems) {
			if (menuItem.isVisible() && x >= menuItem.getX() && x < menuItem.getX() + menuItem.getWidth()
					&& y >= menuItem.getY() && y < menuItem.getY() + menuItem.getHeight()) {
				touched = menuItem;
			}
		}
		if (touched != null && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
			if (touched != mSelectedMenuItem) {
				unselect();
				mSelectedMenuItem = touched;
				touched.onSelected();
			}
			return true;
		}
		if (touched != null && touched == mSelectedMenuItem) {
			unselect();
			return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClicked(this, touched,
					x - touched.getX(), y - touched.getY());
		}
		unselect();
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	private void unselect() {
		if (mSelectedMenuItem != null) {
			mSelectedMenuItem.onUnselected();
			mSelectedMenuItem = null;
		}
	}

	/**
	 * Told when an item is clicked, with the touch in the item's coordinates.
	 */
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
				float pMenuItemLocalY);
	}
}
