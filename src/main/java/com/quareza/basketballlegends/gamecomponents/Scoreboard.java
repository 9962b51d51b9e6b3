/*
 * Shows a score panel on a scene: a base sprite with four digit sprites in a row, which flash the
 * points of a basket. The constructor only stores references, so add() must run before
 * showBasketScore(), because the sprites it animates stay null until add() creates and attaches
 * them.
 */
package com.quareza.basketballlegends.gamecomponents;

import com.quareza.basketballlegends.utils.Constants;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Scoreboard {
	
	Scene mScene;
	VertexBufferObjectManager mVertexBufferObjectManager;
	TiledTextureRegion mTextureBase;
	TiledTextureRegion mTextureNumbers;
	
	/**
	 * The point scoreboard
	 */
	AnimatedSprite scoreboard_1 = null;
	AnimatedSprite scoreboard_2 = null;
	AnimatedSprite scoreboard_3 = null;
	AnimatedSprite scoreboard_4 = null;
	AnimatedSprite scoreboard = null;

	public Scoreboard(Scene pScene, VertexBufferObjectManager pVertexBufferObjectManager, 
			TiledTextureRegion pTextureBase, TiledTextureRegion pTextureNumbers){
		
		mScene = pScene;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mTextureBase = pTextureBase;
		mTextureNumbers = pTextureNumbers;
		
	}

	/**
	 * Add point scoreboard and time to screen
	 */
	public void add() {
		// The base sits at x = 32*18 = 576 and y = hudHeight + 64, which is 149 with hudHeight at
		// 85.
		int crowd_width =32;
		
		//Posicion inicial para el tablero
		int xIni = crowd_width*18;
		int yIni = Constants.hudHeight+64;
		
		//Tablero de base
		scoreboard = new AnimatedSprite(xIni, yIni, mTextureBase.deepCopy(), mVertexBufferObjectManager);		
		mScene.attachChild(scoreboard);
		
		//Puntero cambio de posicion inicial
		xIni+=7;
		yIni+=5;
				
		//Tablero de puntuaciones
		scoreboard_1 = new AnimatedSprite(xIni, yIni, mTextureNumbers.deepCopy(), mVertexBufferObjectManager);
		// All digits start on tile 10, the same tile that each flash animation alternates with.
		scoreboard_1.setCurrentTileIndex(10);
		
		xIni+=22;
		scoreboard_2 = new AnimatedSprite(xIni, yIni, mTextureNumbers.deepCopy(), mVertexBufferObjectManager);
		scoreboard_2.setCurrentTileIndex(10);
		
		xIni+=22;
		scoreboard_3 = new AnimatedSprite(xIni, yIni, mTextureNumbers.deepCopy(), mVertexBufferObjectManager);
		scoreboard_3.setCurrentTileIndex(10);
		
		xIni+=22;
		scoreboard_4 = new AnimatedSprite(xIni, yIni, mTextureNumbers.deepCopy(), mVertexBufferObjectManager);
		scoreboard_4.setCurrentTileIndex(10);
		
		mScene.attachChild(scoreboard_1);
		mScene.attachChild(scoreboard_2);
		mScene.attachChild(scoreboard_3);
		mScene.attachChild(scoreboard_4);
	}
	
	/**
	 * Show in the board the score of a basket
	 * 
	 * @param score The points of the basket to show
	 */
	public void showBasketScore(int score, boolean increaseTime, boolean gameOver){	
		// Each frame lasts 500 ms, and every animation below runs with a loop count of 4.
		int frequency = 500;
		// A zero or negative score leaves the digits untouched, so only the time check runs.
		if( score > 0 ){			// Basket
			// Once a digit is shown, every lower digit is shown too, even a zero, so only leading
			// zeros stay hidden. For 305, thousands is skipped, hundreds flashes 3, tens flashes 0
			// and units flashes 5.
			boolean show_digits = false;
			
			// Thousands
			int first_digit = score / 1000;
			if( first_digit > 0 ){
				long[] anim = {frequency, frequency};
				int[] frames = {first_digit, 10};
				scoreboard_1.animate(anim, frames, 4);
				show_digits = true;
			}
			
			// Hundreds
			int second_digit = (score % 1000) / 100;
			if( second_digit > 0 || show_digits ){
				long[] anim = {frequency, frequency};
				int[] frames = {second_digit, 10};
				scoreboard_2.animate(anim, frames, 4);
				show_digits = true;
			}
			
			// Tens
			int third_digit = (score % 100) / 10;
			if( third_digit > 0 || show_digits ){
				long[] anim = {frequency, frequency};
				int[] frames = {third_digit, 10};
				scoreboard_3.animate(anim, frames, 4);
				show_digits = true;
			}
			
			// Units
			int fourth_digit = score % 10;
			if( fourth_digit > 0 || show_digits ){
				long[] anim = {frequency, frequency};
				int[] frames = {fourth_digit, 10};
				scoreboard_4.animate(anim, frames, 4);
			}
		}
		
		//Increase time
		if( increaseTime && !gameOver ){
			long[] anim = {frequency, frequency};
			int[] frames = {1, 0};
			scoreboard.animate(anim, frames, 4);
		}
	}
}
