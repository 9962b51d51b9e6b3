/*
 * Shows the cards a finished game earns, one at a time, and then hands over to the game-over
 * screen. The score comes from the launching intent's "score" extra (0 if absent), and
 * onCreateScene passes it to CardManager, which shows the first card and returns a count. Each
 * touch-down afterwards asks CardManager for the next card. When no card is left, either at start
 * or after a touch, the activity finishes and starts GameOverActivity with the same score.
 */
package com.quareza.basketballlegends;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import com.quareza.basketballlegends.gamecomponents.CardManager;
import com.quareza.basketballlegends.utils.Constants;
import com.quareza.basketballlegends.utils.I18nMessages;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CardsActivity extends SimpleBaseGameActivity implements
IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static String TAG = "CardsActivity";

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Scene mScene;
	private Font mFontTitle;
	private TiledTextureRegion mCardsTextureRegion;
	private Font mFont;
	/**
	 * Card count returned by CardManager for this score; 0 means there is nothing to show and the
	 * player is sent straight on.
	 */
	int numCards = 0;
	private CardManager cardManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		// Set in onCreate, before the engine calls onCreateScene, so any I18nMessages lookup made
		// while the scene is built already has resources.
		I18nMessages.mResources = getResources();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		// true requests full screen; FillResolutionPolicy stretches the CAMERA_WIDTH by
		// CAMERA_HEIGHT camera over the whole surface whatever its aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, 
				new FillResolutionPolicy(), mCamera);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		FontFactory.setAssetBasePath("font/");
		Texture mFontTitleTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mFontTitle = FontFactory.createFromAsset(this.getFontManager(), mFontTitleTexture, this.getAssets(), "ponde.ttf", 26, true, Color.WHITE);
		mFontTitle.load();

		mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(), "ponde.ttf", 22, true, Color.WHITE);
		mFont.load();

		BitmapTextureAtlas mBitmapTextureCards = new BitmapTextureAtlas(this.getTextureManager(), 1050, 210, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// cards.png fills the 1050x210 atlas as 10 columns by 1 row, so each tile is 105x210 and a
		// tile index picks one card image.
		mCardsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureCards, this, "cards.png", 0, 0, 10, 1);
		mEngine.getTextureManager().loadTexture(mBitmapTextureCards);
	}

	@Override
	protected Scene onCreateScene() {

		Intent intent = getIntent();

		SharedPreferences prefs = getSharedPreferences(Constants.preferencesName, MODE_PRIVATE);			

		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		this.mScene.setOnSceneTouchListener(this);

		// CardManager gets the scene, font and card tiles so it can attach the card sprites
		// itself; this activity only tells it when to advance.
		this.cardManager = new CardManager(prefs, this.mScene, this.getVertexBufferObjectManager(), this.mCardsTextureRegion, this.mFont);

		this.numCards = this.cardManager.submitScoreAndShowFirstCard(intent.getIntExtra("score", 0));

		if(this.numCards == 0) {
			// no cards to show, go to the game over screen
			finish();
			// GameOverActivity reads the score from the same "score" extra, so it is forwarded
			// here; finish() keeps this screen out of the back stack.
			Intent i = new Intent(this, GameOverActivity.class);
			i.putExtra("score", intent.getIntExtra("score", 0));
			startActivity(i);
		}

		return this.mScene;		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// wait for touch
		if (pSceneTouchEvent.isActionDown()) {
			// Only ACTION_DOWN advances, so one tap shows one next card rather than one per move
			// event; false from showNextCard means the last card has already been shown.
			if (!this.cardManager.showNextCard()){
				// no more cards, go to the game over screen
				finish();
				Intent intent = getIntent();
				Intent i = new Intent(this, GameOverActivity.class);
				i.putExtra("score", intent.getIntExtra("score", 0));
				startActivity(i);
			}
		}

		// Returning false reports the touch as not consumed.
		return false;
	}
}
