/*
 * Shows the player's saved cards on an AndEngine scene and moves on to GameOverActivity on the
 * first tap. The engine calls onCreateEngineOptions for the camera, then onCreateResources, which
 * loads two fonts and a strip of ten card tiles. Then onCreateScene reads a comma-separated
 * "cards" string from shared preferences and passes it with those resources to CardManager, or
 * shows a translated message when the string is absent. onSetContentView puts the render surface
 * in a FrameLayout and, when Constants.isPro is false and showAds is true, adds a banner ad at the
 * bottom centre. The score from the starting intent is passed on to the next screen.
 */
package com.quareza.basketballlegends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quareza.basketballlegends.gamecomponents.CardManager;
import com.quareza.basketballlegends.utils.AlignedText;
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
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;

public class ShowCardsActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {
	
	private static String TAG = "ShowCardsActivity";
		
	private Camera mCamera;	
	/**
	 * One tiled region holding all ten card images, filled in onCreateResources and used by
	 * CardManager in onCreateScene.
	 */
	private TiledTextureRegion mCardsTextureRegion;
	
	int numCards = 0;
	
	private Scene mScene;
	private Font mFont;
	private Font mFontTitle;
	/**
	 * Stays null when no "cards" string is saved, because it is only built in that branch of
	 * onCreateScene.
	 */
	private CardManager cardManager = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set here, before the engine reaches onCreateScene, where I18nMessages.translate
		// is called when no cards are saved.
		I18nMessages.mResources = getResources();
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera is 50 units taller than CAMERA_HEIGHT. The second card row starts at y 230,
		// and the card tiles are 210 high.
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT + 50);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				mCamera);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		// The base path is static, so it must be set before the createFromAsset calls below
		// resolve "ponde.ttf" under font/.
		FontFactory.setAssetBasePath("font/");
		Texture mFontTitleTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The title font is size 26 and the body font is size 22. Each is antialiased, white, and
		// has its own 512 by 512 atlas.
		mFontTitle = FontFactory.createFromAsset(this.getFontManager(),
				mFontTitleTexture, this.getAssets(), "ponde.ttf", 26,
				true, Color.WHITE);
		mFontTitle.load();
		mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture,
				this.getAssets(), "ponde.ttf", 22, true, Color.WHITE);
		mFont.load();
		// This 1050 by 210 atlas is cut into 10 columns and 1 row, so each card tile is 105 wide
		// and 210 high.
		BitmapTextureAtlas mBitmapTextureCards = new BitmapTextureAtlas(getTextureManager(), 1050, 210, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mCardsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureCards, this, "cards.png", 0, 0, 10, 1);		
		// The regions above only describe areas of this atlas, and the atlas must be loaded before
		// the cards can be drawn.
		mEngine.getTextureManager().loadTexture(mBitmapTextureCards);	
	}

	@Override
	protected Scene onCreateScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		mScene = new Scene();
		mScene.setOnSceneTouchListener(this);
		
		SharedPreferences prefs = this.getSharedPreferences(Constants.preferencesName, Context.MODE_PRIVATE);
		// Returns null when nothing has been saved under "cards", which selects the message branch
		// below.
		String cardsDb = prefs.getString("cards", null);
		if (cardsDb != null) {
			// The array keeps the saved order. Every showCard call gets all of it plus its own
			// slot index i.
			String[] cards = cardsDb.split(",");
			cardManager = new CardManager(prefs, mScene, getVertexBufferObjectManager(), mCardsTextureRegion, mFont);
			int i;
			// Slots 0 to 4 form the top row at y 10, and x steps by 150 from 55. For example, slot
			// 3 sits at 3*150+55 = 505. Slots 5 to 9 repeat the same x values at y 230.
			for (i=0; i<5; i++)
				cardManager.showCard((i * 150) + 55, 10, i, cards);
			for (i=5; i<10; i++)
				cardManager.showCard((i-5) * 150 + 55, 230, i, cards);
		} else {
			// The message is centred in a CAMERA_WIDTH by CAMERA_HEIGHT box at the origin, which
			// leaves out the extra 50 units of camera height.
			AlignedText mTitle = new AlignedText(0, 0, mFont, I18nMessages.translate(R.string.still_no_cards), HorizontalAlign.CENTER, VerticalAlign.CENTER, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, getVertexBufferObjectManager());		
			mScene.attachChild(mTitle);
		}
		return mScene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent sceneTouchEvent) {
		// Only the down action leaves this screen, so one tap opens one game over screen. The
		// score is read back from the intent that opened it, and is 0 if that intent has none.
		if (sceneTouchEvent.isActionDown()) {
			finish();
			Intent currentIntent = getIntent();
			Intent i = new Intent(this, GameOverActivity.class);
			i.putExtra("score", currentIntent.getIntExtra("score", 0));
			startActivity(i);
		}
		// Returning false reports the touch as not consumed by this listener.
		return false;	
	}
	
	@Override
    protected void onSetContentView() {
		FrameLayout mFrameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams mFrameLayoutLayoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
		
		
		AdView adView = null;
		// The same flag test guards loadAd and addView below, so adView is only used on the paths
		// where it was created.
		if (!Constants.isPro && Constants.showAds) {	
			adView = new AdView(this);
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        adView.setAdSize(AdSize.BANNER);
	        adView.refreshDrawableState();
	        adView.setVisibility(View.VISIBLE);
		}
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// Converts 50 dp to pixels. For example, at density 1.5 this gives 75 px, and the integer
		// halving sets topMargin to 37.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		adViewLayoutParams.topMargin = px / 2;
		
		if (!Constants.isPro && Constants.showAds) {
			AdRequest adRequest = new AdRequest.Builder()
        	.addTestDevice(Constants.testDevice)
        	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	.build();
			adView.loadAd(adRequest); 
		}
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine renders into this surface, and this activity is passed as the callback the
		// renderer reports to.
		mRenderSurfaceView.setRenderer(mEngine, this);

		// Copies the engine's default surface layout into FrameLayout params so the surface can be
		// added to the frame.
		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) SimpleBaseGameActivity.createSurfaceViewLayoutParams());

		mFrameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		
		if (!Constants.isPro && Constants.showAds) {
			mFrameLayout.addView(adView, adViewLayoutParams);
		}

		this.setContentView(mFrameLayout, mFrameLayoutLayoutParams);
		
		LinearLayout myLayout = new LinearLayout(ShowCardsActivity.this);
		FrameLayout.LayoutParams heyzapLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
		        Gravity.TOP | Gravity.LEFT );
		mFrameLayout.addView(myLayout, heyzapLayoutParams);
		
		setContentView(mFrameLayout, mFrameLayoutLayoutParams);
	}
}
