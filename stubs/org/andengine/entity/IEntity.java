// Stand-in for AndEngine's IEntity (renders nothing).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * A node of the scene tree: position (top-left, y down), colour, alpha, scale, rotation,
 * visibility, user data, z-index, children, update handlers and modifiers.
 */
public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(Color pColor);

	float getAlpha();

	void setAlpha(float pAlpha);

	boolean isVisible();

	void setVisible(boolean pVisible);

	Object getUserData();

	void setUserData(Object pUserData);

	int getZIndex();

	void setZIndex(int pZIndex);

	boolean hasParent();

	IEntity getParent();

	void setParent(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void sortChildren();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
}
