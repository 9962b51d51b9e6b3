/*
 * Menu item whose tiled sprite carries a centered text label and acts like a pressed button.
 * Selecting it shows tile 1 and shifts the label 3 px right and down; unselecting it restores tile
 * 0 and the centered position.
 */
package com.quareza.basketballlegends.utils;

import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedButtonSpriteMenuItem extends AnimatedSpriteMenuItem {
	
    private Text buttonText;

    private float textX = 0;
    private float textY = 0;
  
	public AnimatedButtonSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion,
		final VertexBufferObjectManager pVertexBufferObjectManager, String pText, Font pFont) {
		super(pID, pTiledTextureRegion, pVertexBufferObjectManager);
		
		buttonText = new Text(0, 0, pFont, pText, pVertexBufferObjectManager);
		// The centered offsets are computed once here from the sprite and label sizes. For a 200
		// px button with an 80 px label, textX is 60. Both selection handlers reuse these stored
		// values.
		textX = (getWidth() - (buttonText.getWidth()))/2;
		textY = (getHeight() - (buttonText.getHeight()))/2;
		
		buttonText.setPosition(textX, textY);
		attachChild(buttonText);
	}
	
	@Override
	public void onSelected(){
		setCurrentTileIndex(1);
		
		if( buttonText != null ){
			buttonText.setX(textX + 3);
			buttonText.setY(textY + 3);
		}
		
		super.onSelected();
	}
	
	@Override
	public void onUnselected(){
		setCurrentTileIndex(0);
		
		if( buttonText != null ){
			buttonText.setX(textX);
			buttonText.setY(textY);
		}
		
		super.onUnselected();
	}
	
	public void setText(String pText){
		buttonText.setText(pText);
	}
}
