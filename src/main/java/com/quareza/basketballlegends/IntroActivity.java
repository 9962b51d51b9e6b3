/*
 * Shows an animated title screen with a Play/Quit menu while basketballs rain down and bounce in a
 * Box2D world. AndEngine calls the methods in a fixed order: onCreateEngineOptions sets up the
 * camera, then onCreateResources loads the font and textures, then onCreateScene builds the scene
 * from them. Inside onCreateScene, createMenuScene must run before the physics setup, because the
 * static collision box over the buttons reads startMenuItem's laid-out bounds. A one-second
 * repeating timer spawns up to 25 balls, and accelerometer readings tilt gravity sideways.
 * onSetContentView wraps the render surface in a FrameLayout with an optional ad banner at the
 * bottom.
 */
package com.quareza.basketballlegends;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quareza.basketballlegends.utils.AnimatedButtonSpriteMenuItem;
import com.quareza.basketballlegends.utils.AppRater;
import com.quareza.basketballlegends.utils.Constants;
import com.quareza.basketballlegends.utils.I18nMessages;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class IntroActivity extends SimpleBaseGameActivity implements
		IAccelerationListener, MenuScene.IOnMenuItemClickListener {

	private Camera mCamera;
	protected MenuScene mMenuScene;
	private Scene mScene;

	protected static final int MENU_PLAY = 0;
	protected static final int MENU_QUIT = 1;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mBitmapTextureAtlas2;
	private BitmapTextureAtlas mBitmapTextureTitle;
	private BitmapTextureAtlas mBitmapTextureParquet;

	private TiledTextureRegion mButtonTiledTextureRegion;
	private TiledTextureRegion mOfficialTextureRegion;
	private TiledTextureRegion mMikasaTextureRegion;
	private TiledTextureRegion mTitleTextureRegion;
	private TiledTextureRegion mParquetTextureRegion;
	
	private Font mFont;
	private Texture mFontTexture;

	private PhysicsWorld mPhysicsWorld;
		
	/**
	 * Shared by the ball-spawning timer for position and ball-type rolls.
	 */
	Random generator = new Random();

	/**
	 * Pixel height of the floor band. The ground body sits at its top edge, and spawn heights are
	 * kept clear of it.
	 */
	int groundHeight = 96;
	/**
	 * Number of balls spawned so far. Only the timer callback increments it, and it stops spawning
	 * at 25.
	 */
	int numBalls = 0;
	/**
	 * Null until createMenuScene assigns it. onCreateScene reads its position and size to place
	 * the invisible box that balls land on.
	 */
	AnimatedButtonSpriteMenuItem startMenuItem = null;

	private String TAG = "IntroActivity";
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Assigned in onCreate, which runs before createMenuScene calls I18nMessages.translate for
		// the button labels.
		I18nMessages.mResources = getResources();
		AppRater.app_launched(this);
		
	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Only the x axis follows the device tilt, while y stays at Earth gravity. Tilting
		// therefore rolls the balls sideways but never lifts them.
		final Vector2 gravity = Vector2Pool.obtain(
				pAccelerationData.getX(), SensorManager.GRAVITY_EARTH);
		this.mPhysicsWorld.setGravity(gravity);
		// The pooled vector goes back to the pool right after setGravity has read its components.
		Vector2Pool.recycle(gravity);
	}

	@Override
	public synchronized void onGameCreated() {
		super.onGameCreated();
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case IntroActivity.MENU_PLAY:
			// CLEAR_TOP removes any activities above an existing MainActivity in the task instead
			// of stacking a second copy.
			this.startActivity(new Intent(this, MainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			return true;
		case IntroActivity.MENU_QUIT:
			// Quit sends the user to the home screen without finishing this activity, which stays
			// in the background.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			return true;
		default:
			// Unknown IDs report the click as unhandled.
			return false;
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		// The scene works in fixed camera units. FillResolutionPolicy stretches them to fill the
		// screen whatever its aspect ratio.
		this.mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				this.mCamera);

		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		// load fonts
		
		FontFactory.setAssetBasePath("font/");
		// 512x512 atlas that holds the glyphs rendered from ponde.ttf at size 20 in the button
		// text colour.
		this.mFontTexture = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.getFontManager(),
				mFontTexture, this.getAssets(), "ponde.ttf",
				20.0f, true, Color.parseColor(Constants.textButtons));
		this.mFont.load();
				
		// load gfx

	    mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 32);
	    mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
	    mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 32);
	    mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas2);

	    mBitmapTextureTitle = new BitmapTextureAtlas(this.getTextureManager(), 655, 48, TextureOptions.BILINEAR);
	    mEngine.getTextureManager().loadTexture(this.mBitmapTextureTitle);
		
	    mBitmapTextureParquet = new BitmapTextureAtlas(this.getTextureManager(), 64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    mEngine.getTextureManager().loadTexture(this.mBitmapTextureParquet);
		
	    BitmapTextureAtlas mBitmapTextureButtonTiled = new BitmapTextureAtlas(this.getTextureManager(), 672, 80, 
	    		TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    mEngine.getTextureManager().loadTexture(mBitmapTextureButtonTiled);

		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		  
		this.enableAccelerationSensor(this);

		// Each ball image is split into 2 columns by 1 row. The sprites below use these regions
		// without choosing a frame.
		mOfficialTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlas, this, "official.png", 0, 0, 2, 1);
		
		mMikasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureAtlas2, this, "mikasa.png", 0, 0, 2, 1);
		
		mTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureTitle, this, "title.png", 0, 0, 1, 1);
		
		mParquetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureParquet, this, "parquet.png", 0, 0, 1, 1);
		
		// Three tiles in one row for the animated menu button. Both menu items share this region.
		mButtonTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureButtonTiled, this, "btn_tiled_little.png", 0, 0, 3, 1);
	}

    @Override
	public Scene onCreateScene()
	{
		this.mScene = new Scene();
        this.mScene.setBackground(new Background(0,0,0));
        
        // The menu must exist first, because the buttons collision box below is sized from
        // startMenuItem.
        mMenuScene = createMenuScene();
		
		// All three modal flags are false, so the parent scene keeps drawing, updating and
		// receiving touches behind the menu.
		this.mScene.setChildScene(this.mMenuScene, false, false, false);


		// Create physics object

		this.mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, SensorManager.GRAVITY_EARTH), false, 3, 2);
		// Density 0, elasticity 0.5, friction 0.5. With a static body type the density has no
		// effect, and balls lose half their bounce on contact.
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		
		// The ground is a 2 px strip whose top lies groundHeight above the bottom. The left and
		// right walls are 2 px strips at the screen edges, hidden but still colliding.
		Rectangle ground = new Rectangle(0, Constants.CAMERA_HEIGHT - groundHeight, Constants.CAMERA_WIDTH, 2, this.getVertexBufferObjectManager());
		Rectangle left = new Rectangle(0, 0, 2, Constants.CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		Rectangle right = new Rectangle(Constants.CAMERA_WIDTH - 2, 0, 2, Constants.CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		left.setVisible(false);
		right.setVisible(false);
		// Covers both stacked buttons so that balls rest on them. It is inset 3 px on each side
		// and 8 px from the top, and its height is twice one button minus 15. For example, 60 px
		// buttons give a 105 px tall box.
		Rectangle buttons = new Rectangle(startMenuItem.getX() + 3, startMenuItem.getY() + 8, startMenuItem.getWidth() - 6, 2 * startMenuItem.getHeight() - 15, this.getVertexBufferObjectManager());
		buttons.setVisible(false);

		// Static bodies never move. Their shapes are taken from the rectangles' bounds, so hidden
		// rectangles still collide.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, buttons, BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		this.mScene.attachChild(ground);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);
		this.mScene.attachChild(buttons);
		
		AnimatedSprite title = new AnimatedSprite(0, 0,
				this.mTitleTextureRegion, this.getVertexBufferObjectManager());
		// Centers the title horizontally. With a camera width of 816 and the 655 px title, x = 408
		// - 327 = 81.
		int xTitle = Constants.CAMERA_WIDTH / 2 - (int) (title.getWidth() / 2);
		int yTitle = 60;
		title.setX(xTitle);
		title.setY(yTitle);
        this.mScene.attachChild(title);
        
		int xParquet, yParquet;
		AnimatedSprite parquet;
		//Attach the parquet
		yParquet = Constants.CAMERA_HEIGHT - 64 - 32;
		// Three rows of tiles at y, y+32 and y+64 fill the bottom 96 px, matching groundHeight.
		// The loop steps by tile width and runs past CAMERA_WIDTH by 64, so the last column
		// reaches the right edge.
		for (xParquet = 0; xParquet < Constants.CAMERA_WIDTH + 64; xParquet += parquet.getWidth()) {
			parquet = new AnimatedSprite(xParquet, yParquet,
					this.mParquetTextureRegion, this.getVertexBufferObjectManager());
	        this.mScene.attachChild(parquet);
	        parquet = new AnimatedSprite(xParquet, yParquet + 32,
					this.mParquetTextureRegion, this.getVertexBufferObjectManager());
	        this.mScene.attachChild(parquet);
	        parquet = new AnimatedSprite(xParquet, yParquet + 64,
					this.mParquetTextureRegion, this.getVertexBufferObjectManager());
	        this.mScene.attachChild(parquet);
		}
        // Registering the world as an update handler steps the simulation along with the scene.
        this.mScene.registerUpdateHandler(this.mPhysicsWorld);

        // Fires every 1.0 s and repeats. After 25 balls it keeps firing but does nothing.
        TimerHandler createBalls = new TimerHandler(1.0f, true, new ITimerCallback() {
        	@Override
        	public void onTimePassed(final TimerHandler pTimerHandler) {

        		if (numBalls < 25) {
        			//Create a ball at a random position above the ground and attach it to the scene
        			int randomX = generator.nextInt(Constants.CAMERA_WIDTH - (int) mOfficialTextureRegion.getWidth());
        			// y is in [0, CAMERA_HEIGHT - 96 - 150), which keeps each ball at least 150 px
        			// above the ground line. For example, a 480 px camera gives y below 234.
        			int randomY = generator.nextInt(Constants.CAMERA_HEIGHT - groundHeight - 150);
        			// A value from 0 to 99. Values below 30 select the Mikasa ball, which is about
        			// 30% of spawns.
        			int randomBall = generator.nextInt(100);
        			Sprite faceBall;
        			if (randomBall < 30) {
        		        faceBall  = new Sprite(randomX, randomY, mMikasaTextureRegion, getVertexBufferObjectManager());
        			} else {
        		        faceBall  = new Sprite(randomX, randomY, mOfficialTextureRegion, getVertexBufferObjectManager());
        			}
        			final Body bodyBall = PhysicsFactory.createCircleBody(mPhysicsWorld, 
        					faceBall, BodyDef.BodyType.DynamicBody, Constants.FIXTURE_BALL);
        			bodyBall.setLinearDamping(0.2f);
        			bodyBall.setAngularDamping(0.2f);
        			// Keeps the body reachable from the sprite.
        			faceBall.setUserData(bodyBall);
        			mScene.attachChild(faceBall);
        			// Both flags true copy the body's position and rotation onto the sprite every
        			// physics step.
        			mPhysicsWorld.registerPhysicsConnector(
        					new PhysicsConnector(faceBall, bodyBall, true, true));
        			numBalls ++;
        		}
        	}
        });

        this.mScene.registerUpdateHandler(createBalls);
        this.mScene.setTouchAreaBindingOnActionDownEnabled(true);
        
        return this.mScene;
	}

	@Override
	protected void onSetContentView() {

    	FrameLayout frameLayout = new FrameLayout(this);
		AdView adView = null;
		
		FrameLayout.LayoutParams frameLayoutParams =
		new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
		
        // Ads appear only in the non-pro build with ads enabled. The same condition guards every
        // later use of adView, which stays null otherwise.
        if (!Constants.isPro && Constants.showAds) {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adView.setAdSize(AdSize.BANNER);
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE); 
        }
		FrameLayout.LayoutParams adViewLayoutParams =
				new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// 50 dp converted to pixels, and half of it becomes the top margin. At density 2.0 that is
		// 100 px, giving a 50 px margin.
		int dp50 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		adViewLayoutParams.topMargin = dp50/2;
	    
        if (!Constants.isPro && Constants.showAds) {
		    AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(Constants.testDevice)
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			    .build();
		    adView.loadAd(adRequest);
        }

		// This override replaces the base layout, so it must create the render surface and attach
		// the engine renderer itself.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine, this);

		// Reuses the base class surface layout params, wrapped as FrameLayout params.
		FrameLayout.LayoutParams surfaceViewLayoutParams =
			new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
        
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);        

        if (!Constants.isPro && Constants.showAds) {
            // Added after the surface, so the banner draws on top of the game view.
            frameLayout.addView(adView, adViewLayoutParams);
        }
        this.setContentView(frameLayout, frameLayoutParams);

        LinearLayout myLayout = new LinearLayout(this);
        
        FrameLayout.LayoutParams heyzapLayoutParams =
		new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, 
						Gravity.TOP | Gravity.LEFT);
        
		// An empty LinearLayout is pinned to the top-left, and setContentView is applied again
		// with the same frame.
		frameLayout.addView(myLayout, heyzapLayoutParams);        
        
        this.setContentView(frameLayout, frameLayoutParams);
	}

	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);

	    // Item IDs match MENU_PLAY and MENU_QUIT, which onMenuItemClicked switches on.
	    startMenuItem = new AnimatedButtonSpriteMenuItem(MENU_PLAY,
	    		this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(),
	    		I18nMessages.translate(R.string.play), this.mFont);
	    AnimatedButtonSpriteMenuItem quitMenuItem = new AnimatedButtonSpriteMenuItem(MENU_QUIT,
	    		this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(),
	    		I18nMessages.translate(R.string.quit),this.mFont);

		// Adding Play before Quit stacks Play on top. The buttons collision box assumes the two
		// items sit one directly below the other.
		menuScene.addMenuItem(startMenuItem);
		menuScene.addMenuItem(quitMenuItem);

		// Lays out item positions. startMenuItem's coordinates are only meaningful after this
		// call.
		menuScene.buildAnimations();

		// With no background, the main scene with its title, floor and balls shows through the
		// menu.
		menuScene.setBackgroundEnabled(false);
		menuScene.setPosition(menuScene.getX(), 0);

		// Routes every item click to onMenuItemClicked.
		menuScene.setOnMenuItemClickListener(this);

		return menuScene;
	}
}
