package com.quareza.basketballlegends.gamecomponents;

import com.quareza.basketballlegends.utils.AlignedText;
import com.quareza.basketballlegends.utils.Constants;

import javax.microedition.khronos.opengles.GL11;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;

/**
 * Holds the countdown and game-over texts. Each create method must run before its show method.
 */
public class Texts {
	
	Scene mScene;
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	/**
	 * Text for greenlight countdown
	 */
	AlignedText countdownText;
	
	/**
	 * Text for game over time
	 */
	AlignedText gameOverText;

	public Texts(Scene pScene, VertexBufferObjectManager pVertexBufferObjectManager) {
		mScene = pScene;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	/**
	 * Create the texts for the greenlight countdown
	 * 
	 * @param font The used font
	 */
	public void createCountdownText(Font font){
		// Aligns inside a box the size of the camera, 816x480, so the text is centered on screen.
		countdownText = new AlignedText(0, 0, font, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, mVertexBufferObjectManager);
	}
	
	/**
	 * Create the texts for the game over time
	 * 
	 * @param font The used font
	 */
	public void createGameOverText(Font font){
		gameOverText = new AlignedText(0, 0, font, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, mVertexBufferObjectManager);
	}
	
	/**
	 * Show the greenlight countdown text
	 * 
	 * @param text The text to show in the countdown
	 */
	public void showCountdownText(String text){
		countdownText.setText(text);			
		countdownText.alignText();
		
		// Fades from alpha 1 to 0 over 0.9 s. It unregisters itself, so repeated calls don't pile
		// up modifiers.
		AlphaModifier alpha = new AlphaModifier(0.9f, 1f, 0);
		alpha.setAutoUnregisterWhenFinished(true);
		
		// This blend function is needed for the alpha fade to show.
		countdownText.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		countdownText.registerEntityModifier(alpha);
		
		// Attach only once, since an entity can have just one parent. Later calls only change the
		// text.
		if( !countdownText.hasParent() ){	
			mScene.attachChild(countdownText);
		}		
	}
	
	/**
	 * Show the gameOverText
	 */
	public void showGameOverText(String text){
		gameOverText.setText(text);			
		gameOverText.alignText();
		
		if( !gameOverText.hasParent() ){	
			mScene.attachChild(gameOverText);
		}
	}
	
	/**
	 * Hide the game over text
	 */
	public void hideGameOverText(){
		if( gameOverText.hasParent() ){
			mScene.detachChild(gameOverText);
		}
	}
	
	/**
	 * Works even if the create methods were never called.
	 */
	public void clean(){
		if(countdownText != null )
			if( countdownText.hasParent() )
				mScene.detachChild(countdownText);
		
		if( gameOverText != null )
			if( gameOverText.hasParent() )
				mScene.detachChild(gameOverText);
	}
}
