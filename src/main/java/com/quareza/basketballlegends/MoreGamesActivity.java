/*
 * Puts one translated line of text in the middle of a landscape scene and waits for a touch. The
 * engine calls onCreateEngineOptions, then onCreateResources, then onCreateScene, so the camera
 * and font fields are filled before the scene uses them. The first touch-down hands the "score"
 * extra this activity was started with on to the next screen.
 */
package com.quareza.basketballlegends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.quareza.basketballlegends.utils.AlignedText;
import com.quareza.basketballlegends.utils.Constants;
import com.quareza.basketballlegends.utils.I18nMessages;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;

/**
 * Promo screen shown after a round. A touch goes on to GameOverActivity with the same "score".
 */
public class MoreGamesActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {

	private static String TAG = "MoreGamesActivity";

	private Camera mCamera;
	private Scene mScene;
	private Font mFont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, before the engine builds the scene, so the resources are in place
		// before translate is called in onCreateScene.
		I18nMessages.mResources = getResources();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		// The first argument asks for full screen; FillResolutionPolicy stretches the camera to
		// the whole screen, so touches arrive in camera pixels.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				mCamera);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		FontFactory.setAssetBasePath("font/");
		// A 512 by 512 atlas holds the glyphs that the font draws.
		Texture mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture,
				this.getAssets(), "ponde.ttf", 22, true, Color.WHITE);
		// Loading sends the font texture to the GPU; text created before this would have no glyphs
		// to draw.
		mFont.load();
	}

	@Override
	protected Scene onCreateScene() {
		mScene = new Scene();
		mScene.setOnSceneTouchListener(this);

		// The box is the whole camera, so the text sits centred on the screen whatever its length.
		AlignedText mPromo = new AlignedText(0, 0, mFont, I18nMessages.translate(R.string.more_games), HorizontalAlign.CENTER, VerticalAlign.CENTER, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, getVertexBufferObjectManager());
		mScene.attachChild(mPromo);
		return mScene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the down action leaves, so one tap opens one game over screen.
		if (pSceneTouchEvent.isActionDown()) {
			// Finishing first takes this screen off the back stack, so back on the game over
			// screen does not return here.
			finish();
			Intent i = new Intent(this, GameOverActivity.class);
			// A missing extra is passed on as 0.
			i.putExtra("score", getIntent().getIntExtra("score", 0));
			startActivity(i);
		}
		return false;
	}
}
