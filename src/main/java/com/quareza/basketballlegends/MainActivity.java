/*
 * Runs one timed basketball-shooting round on AndEngine with a Box2D physics world. It loads fonts
 * and textures, builds the court's hidden colliders and hoop sensors, and fills five ball slots;
 * dragging shows an aiming arrow and a dotted line, and releasing fires the active ball with an
 * impulse. A contact listener marks balls that touch the floor or walls, awards distance-scaled
 * points when a ball crosses the upper hoop sensor before the lower one, and adds time when a ball
 * hits the floating time pickup. Repeating timers run the start countdown, the 0.1 s round clock,
 * switching to the next ball after a shot, recycling spent balls, spawning the pickup, and the
 * final exit to a score or promo screen. Touch, timer and physics callbacks share activeBall,
 * ballSprites, score and the game flags, so changes to scene children and bodies are mostly posted
 * with runOnUpdateThread.
 */
package com.quareza.basketballlegends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.quareza.basketballlegends.gamecomponents.GameBackground;
import com.quareza.basketballlegends.gamecomponents.GameHud;
import com.quareza.basketballlegends.gamecomponents.Scoreboard;
import com.quareza.basketballlegends.gamecomponents.Texts;
import com.quareza.basketballlegends.utils.AnimationListenerHide;
import com.quareza.basketballlegends.utils.AnimationListenerReset;
import com.quareza.basketballlegends.utils.Constants;
import com.quareza.basketballlegends.utils.I18nMessages;
import com.quareza.basketballlegends.utils.Utils;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.modifier.ease.EaseLinear;

public class MainActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {

	/**
	 * Log tag used when newBallOnGround catches an exception.
	 */
	private static String TAG = "MainActivity";

	private Camera mCamera;
	
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	
	/**
	 * Hoop sprite; beginContact plays redAnimation with redMoves on it when a basket scores.
	 */
	AnimatedSprite basket;
	
	private TiledTextureRegion mOfficialTextureRegion;
	private TiledTextureRegion mMikasaTextureRegion;
	private TiledTextureRegion mBasketTextureRegion;
	private TiledTextureRegion mCarritoTextureRegion;
	private TiledTextureRegion mTableroTextureRegion;
	private TiledTextureRegion mScoreboardNumbersTextureRegion;
	private TiledTextureRegion mScoreboardBaseFullTextureRegion;
	private TiledTextureRegion mCrowdNewTextureRegion;
	private TiledTextureRegion mStairsTextureRegion;
	private TiledTextureRegion mFenceTextureRegion;
	private TiledTextureRegion mGroundTextureRegion;
	private TiledTextureRegion mTimeTextureRegion;
	private Font mFont;
	private StrokeFont mFont72;
	private StrokeFont mFont52;

	/**
	 * Round length in seconds. It grows by Constants.timeIncreaseBallon on each time pickup, and
	 * checkTimeUp compares it against timeConsumed.
	 */
	int maxTime = Constants.MAX_TIME_INIT;
	/**
	 * Decremented once per second by CheckGameOverTimer after time-up; at zero, and with all balls
	 * stopped, the activity exits.
	 */
	private int mGameOverCountdown = Constants.MAX_GAME_OVER_COUNTDOWN;
	/**
	 * Pre-game countdown, ticked once per second: values above 1 show n-1, 1 shows GO!, and 0 or
	 * below starts play.
	 */
	private int mGreenLightCountdown = Constants.MAX_GREEN_LIGHT_COUNTDOWN;
	/**
	 * Five ball slots. Each sprite's user data is its Body, and each Body's user data is a Ball
	 * holding that ball's flags. Loops index 0..4 directly, so the array must hold five non-null
	 * sprites once the scene exists.
	 */
	private AnimatedSprite[] ballSprites = null;
	/**
	 * Aim marker while dragging; null means no aim is in progress, and a release only shoots when
	 * this is non-null.
	 */
	private AnimatedSprite arrow = null;
	/**
	 * Five dots between the ball and the arrow, created by drawDashedLine and repositioned by
	 * updateDashedLine.
	 */
	Rectangle[] dashedLine = new Rectangle[5];
	/**
	 * Floating extra-time pickup, created lazily by LaunchTimeBalloonTimer and then reused; a
	 * non-null user data value marks it as already collected.
	 */
	AnimatedSprite timeSprite = null;
	
	/**
	 * Kept so beginContact can identify what a ball touched: contact with the floor or either wall
	 * marks a launched ball as grounded.
	 */
	Body bodyGround = null;
	Body bodyRight = null;
	Body bodyLeft = null;
	/**
	 * Hoop sensors, upper then lower. A basket needs the upper one hit by a ball that has not yet
	 * touched the lower one.
	 */
	Body bodyRedUp = null;
	Body bodyRedDown = null;
	/**
	 * Sensor body for timeSprite, destroyed and rebuilt every time the pickup is repositioned.
	 */
	Body bodyTimeSprite = null;
	
	/**
	 * Set once the starting countdown has finished, which stops CheckGameOverTimer from running
	 * the countdown again.
	 */
	private boolean mGreenLight= false;
	/**
	 * True only from GO until time-up; touches and the round clock are ignored while it is false.
	 */
	private boolean mGameRunning = false;
	/**
	 * Set by checkTimeUp; it blocks further time pickups and starts the exit countdown.
	 */
	private boolean mGameOver = false;
	/**
	 * Mirrors lifecycle and engine pause; CurrentTimeTimer does not advance while it is true.
	 */
	private boolean mGamePaused = true;
	/**
	 * Per-shot flags cleared by shootBall and restartScene; endContact sets currentRedDown when
	 * the active ball leaves the lower sensor.
	 */
	boolean currentBallScored = false;
	boolean currentRedUp = false;
	boolean currentRedDown = false;

	/**
	 * Seconds elapsed in the round, raised by 0.1 on each CurrentTimeTimer tick while running and
	 * unpaused.
	 */
	float timeConsumed = 0;
	/**
	 * Latches the end-of-game exit so finish() and the next activity launch happen once.
	 */
	boolean intoGameOver = false;
	int score = 0;
    /**
     * Slot of the ball being aimed. It starts at 4 and counts down, wrapping from -1 back to 4.
     */
    int activeBall = 4;
	Random generator = new Random();
	
	private Scoreboard scoreboard = null;
	private GameBackground gameBackground = null;
	private GameHud gameHud = null;
	private Texts texts = null;
	
	/**
	 * Frame durations in ms for the hoop animation, paired element by element with the redMoves
	 * tile indices, so both arrays need the same length of 8.
	 */
	final long[] redAnimation= new long[] { 50, 50, 50, 120, 50, 50, 70, 50 };
	final int[] redMoves = new int[] { 1, 2, 3, 4, 3, 2, 1, 0 };

	/**
	 * Stores the app Resources in I18nMessages' static field before the engine builds anything.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		I18nMessages.mResources = getResources();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Saved state is not used to resume a round. Instead IntroActivity is started with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing IntroActivity in
     * the task.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        
        Intent mIntent = new Intent(MainActivity.this, IntroActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mIntent);
    }

	/**
	 * Sets the hoop anchor in Constants from the camera size before the scene is built, because
	 * onCreateScene and the ball helpers read xStartBasket and yStartBasket. With an 800x480
	 * camera, for example, the anchor becomes (690, 280).
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		Constants.xStartBasket = Constants.CAMERA_WIDTH-110;
		Constants.yStartBasket = Constants.CAMERA_HEIGHT - 200;
		this.mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		// Fullscreen, locked to landscape, stretched to fill the display by FillResolutionPolicy.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.mCamera);
		return engineOptions;
	}

	/**
	 * Loads three sizes of one TTF font and every tiled image. Each region is cut from its own
	 * atlas at (0,0), and each atlas is handed to the texture manager before any sprite using it
	 * is drawn.
	 */
	@Override
	public void onCreateResources() {
		FontFactory.setAssetBasePath("font/");
        // Each font gets its own 512x512 atlas and is loaded immediately after creation.
        final Texture mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture mFont72Texture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture mFont52Texture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(), "ponde.ttf", 22, true, Color.WHITE);
        mFont.load();
        // Stroke fonts take fill and border colours from hex strings in Constants;
        // Color.parseColor throws IllegalArgumentException if a string is not a valid colour.
        mFont72 = FontFactory.createStrokeFromAsset(this.getFontManager(), mFont72Texture, this.getAssets(), "ponde.ttf", 76, true, Color.parseColor(Constants.fillStroke),2,Color.parseColor(Constants.borderStroke));
        mFont72.load();
        mFont52 = FontFactory.createStrokeFromAsset(this.getFontManager(), mFont52Texture, this.getAssets(), "ponde.ttf", 48, true, Color.parseColor(Constants.fillStroke),2,Color.parseColor(Constants.borderStroke));
        mFont52.load();
        
		final BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 32);
		final BitmapTextureAtlas mBitmapTextureHexagon = new BitmapTextureAtlas(this.getTextureManager(), 64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureScoreboardNumbers = new BitmapTextureAtlas(this.getTextureManager(), 231, 28, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureScoreboardBaseFull = new BitmapTextureAtlas(this.getTextureManager(), 192,48, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 64, 128);
		final BitmapTextureAtlas mBitmapTextureAtlas3 = new BitmapTextureAtlas(this.getTextureManager(), 64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureBig = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureBasket = new BitmapTextureAtlas(this.getTextureManager(), 320, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureCarrito = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureTablero = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureCrowd = new BitmapTextureAtlas(this.getTextureManager(), 512, 46, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureCrowd2 = new BitmapTextureAtlas(this.getTextureManager(), 512, 46, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureCrowd3 = new BitmapTextureAtlas(this.getTextureManager(), 512, 46, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureCursor = new BitmapTextureAtlas(this.getTextureManager(), 240, 120, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureCrowdNew= new BitmapTextureAtlas(this.getTextureManager(), 256,32, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureStairs= new BitmapTextureAtlas(this.getTextureManager(), 32,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureFence= new BitmapTextureAtlas(this.getTextureManager(), 288,32, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureGround= new BitmapTextureAtlas(this.getTextureManager(), 64,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTextureTime= new BitmapTextureAtlas(this.getTextureManager(), 128,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// createTiledFromAsset splits each image into columns x rows tiles, so tile indices used
		// by animate and setCurrentTileIndex must stay below the column count.
		this.mScoreboardNumbersTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureScoreboardNumbers, this, "scoreboard_numbers.png", 0, 0, 11, 1);
		// Two tiles: createArrow shows tile 1 as the aiming arrow, and newBallOnGround flashes
		// tiles 0 and 1.
		this.mOfficialTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "official.png", 0, 0, 2, 1);
		this.mMikasaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "mikasa.png", 0, 0, 2, 1);
		// Five hoop frames; the redMoves indices 0..4 select among these.
		this.mBasketTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureBasket, this, "basketball.png",0, 0, 5, 1);
		this.mCarritoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureCarrito, this, "carrito.png", 0, 0, 1, 1);
		this.mTableroTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureTablero, this, "tablero_new.png", 0, 0, 1, 1);
		this.mScoreboardBaseFullTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureScoreboardBaseFull, this, "scoreboard.png", 0, 0, 2, 1);
		this.mCrowdNewTextureRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureCrowdNew, this, "crowd.png", 0, 0, 8, 1);
		this.mStairsTextureRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureStairs, this, "stairs.png", 0, 0, 1, 1);
		this.mFenceTextureRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureFence, this, "fence.png", 0, 0, 9, 1);
		this.mGroundTextureRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureGround, this, "parquet.png", 0, 0, 1, 1);
		// Four tiles: LaunchTimeBalloonTimer loops tiles 0 and 1, and a collected pickup plays
		// tiles 2 and 3 once.
		this.mTimeTextureRegion= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureTime, this, "time.png", 0, 0, 4, 1);
		
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureHexagon);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureScoreboardNumbers);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureScoreboardBaseFull);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas2);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas3);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureBig);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureBasket);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureCarrito);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureCrowd);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureCrowd2);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureCrowd3);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureTablero);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureCursor);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureCrowdNew);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureStairs);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureFence);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureGround);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureTime);
	}

	/**
	 * Picks an x uniformly in [xStartCarrito+180, xStartBasket-40), between the trolley and the
	 * hoop. nextInt throws IllegalArgumentException unless the span is positive, so the hoop
	 * anchor must sit more than 220 px right of xStartCarrito. Example: trolley at 20 and hoop at
	 * 690 give marginLeft 200, nextInt(450), and x in 200..649.
	 */
	private int generateRandomBallX() {
		int marginLeft = Constants.xStartCarrito + 180;
		int randomInt = generator.nextInt(Constants.xStartBasket-40-marginLeft);
		randomInt = marginLeft + randomInt;
		return randomInt;
	}

	/**
	 * Returns a y from CAMERA_HEIGHT-149 to CAMERA_HEIGHT-50, because 0..99 is subtracted from
	 * CAMERA_HEIGHT-50.
	 */
	private int generateRandomBallY() {
		int yGenerated= Constants.CAMERA_HEIGHT-50;
		
		int randomInt = generator.nextInt(100);
		yGenerated = yGenerated-randomInt;
		return yGenerated;
	}
	
	/**
	 * Puts all round state back to its start values, removes any arrow, detaches each ball and
	 * destroys its body, then rebuilds the five balls through initBalls.
	 */
	private void restartScene(){
	    System.gc();

		intoGameOver = false;
		if (arrow != null && arrow.hasParent()){
			mScene.detachChild(arrow);
		}
	    arrow = null;
	    score = 0;
	    gameHud.updateScore(score);
	    gameHud.updateHudDistance(0, "m");
	    // Dismisses any child scene stacked on mScene.
	    mScene.clearChildScene();
	    maxTime = Constants.MAX_TIME_INIT;
	    mGreenLightCountdown = Constants.MAX_GREEN_LIGHT_COUNTDOWN;
	    mGreenLight = false;
	    mGameOver = false;
	    mGameRunning = false;
	    mGameOverCountdown = Constants.MAX_GAME_OVER_COUNTDOWN;
	    currentBallScored = false;
	    currentRedUp = false;
	    currentRedDown = false;
	    timeConsumed=0;
	    activeBall = 4;
		// Each ball's Body is read from the sprite's user data before the sprite is detached, and
		// null slots are skipped.
		for (int i= 0;i<5;i++){
			if (ballSprites[i]!=null){
				Body testBody = (Body)ballSprites[i].getUserData();
				mScene.detachChild(ballSprites[i]);
				mPhysicsWorld.destroyBody(testBody);
			}
		}
		initBalls();
		
	}
	
	/**
	 * Fills slots 4 down to 0 with reserve balls resting on the trolley. Slot 4 is therefore the
	 * first ball activeBall points at. A ball becomes the isMikasa kind when a 0..99 roll is below
	 * mikasaOdds in the free build, or below 10 in the pro build; otherwise it is the regular
	 * kind.
	 */
	private void initBalls(){
	    ballSprites = new AnimatedSprite[5];
	    
		int i=4;
		// x steps left by 32 per slot, giving offsets 128, 96, 64, 32 and 0 from xStartCarrito for
		// slots 4 to 0.
		int xIni = Constants.xStartCarrito + 128; 
		while (i>=0){
			int randomInt = generator.nextInt(100);
			
			final Ball userDataEmpty = new Ball();
			AnimatedSprite faceBallReserva;
			if (!Constants.isPro){
				if (randomInt<Constants.mikasaOdds){
					userDataEmpty.setMikasa(true);
					faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, this.mMikasaTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
				}
				else{
					userDataEmpty.setMikasa(false);
					faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, this.mOfficialTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
				}
			}
			else{
				if (randomInt<10){
					userDataEmpty.setMikasa(true);
					faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, this.mMikasaTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
				}
				else{
					userDataEmpty.setMikasa(false);
					faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, this.mOfficialTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
				}
			}
			// Reserve balls get dynamic bodies so they settle into the trolley under gravity.
			final Body bodyBallReserva = PhysicsFactory.createCircleBody(this.mPhysicsWorld, faceBallReserva, BodyType.DynamicBody,Constants.FIXTURE_BALL);
			// Two-way link sprite to Body to Ball. Every lookup in this class follows that chain,
			// so both setUserData calls are required.
			bodyBallReserva.setUserData(userDataEmpty);
			faceBallReserva.setUserData(bodyBallReserva);
			faceBallReserva.setZIndex(0);
			
			ballSprites[i] = faceBallReserva;
			mScene.attachChild(faceBallReserva);
			// The connector copies the body's position and rotation onto the sprite after each
			// physics step.
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(faceBallReserva, bodyBallReserva, true, true));
			i--;
			xIni = xIni - 32; 
		}		
	}

	/**
	 * Builds the scene in a fixed order: background, physics world, hidden static colliders and
	 * sensors, HUD, hoop, trolley and board art, scoreboard, balls, and finally the contact
	 * listener and timers. The physics world must exist before any body is created, and
	 * ballSprites must be filled before the callbacks that index it are registered.
	 */
	@Override
	public Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		mScene = new Scene();
		mScene.setOnSceneTouchListener(this);
		
		gameBackground = new GameBackground(mScene, this.getVertexBufferObjectManager(), mCrowdNewTextureRegion, mCrowdNewTextureRegion, mCrowdNewTextureRegion, mStairsTextureRegion, mFenceTextureRegion, mGroundTextureRegion);
		gameBackground.add();
	
		// Runs 60 fixed steps per second with gravity 15.80665 along +y, which is downward on
		// screen. Sleeping is disabled, and 9 velocity and 4 position iterations are used.
		mPhysicsWorld = new FixedStepPhysicsWorld(60,new Vector2(0, 15.80665f), false,9, 4);
		
		// Floor and side walls, 2 px thick and hidden. Contact with any of them grounds a launched
		// ball in beginContact.
		final Rectangle ground = new Rectangle(0, Constants.CAMERA_HEIGHT - 2, Constants.CAMERA_WIDTH, 2, getVertexBufferObjectManager());
		final Shape left = new Rectangle(0, 0, 2, Constants.CAMERA_HEIGHT, getVertexBufferObjectManager());
		final Shape right= new Rectangle(Constants.CAMERA_WIDTH-2, 0, 2, Constants.CAMERA_HEIGHT, getVertexBufferObjectManager());
		ground.setVisible(false);
		left.setVisible(false);
		right.setVisible(false);
		
		// Rim ends and backboard are placed by offsets from the hoop anchor: left rim at +0, right
		// rim at +50, and the board at +65 reaching from 80 px above the anchor down 95 px.
		final Shape leftAro = new Rectangle(Constants.xStartBasket, Constants.yStartBasket, 2, 2, getVertexBufferObjectManager());
		final Shape rightAro = new Rectangle(Constants.xStartBasket+50, Constants.yStartBasket, 6, 2, getVertexBufferObjectManager());
		final Shape tablero = new Rectangle(Constants.xStartBasket+65, Constants.yStartBasket-80, 8, 95, getVertexBufferObjectManager());
		final Shape tableroBack = new Rectangle(Constants.xStartBasket+67, Constants.yStartBasket-20, 50, 8, getVertexBufferObjectManager());
		final Shape tableroBackTop = new Line(Constants.xStartBasket+67, Constants.yStartBasket-60,Constants.xStartBasket+130,Constants.yStartBasket-45, getVertexBufferObjectManager());
		
		// Trolley outline built from line bodies: a sloped base from (xStartCarrito, H-100) to
		// (xStartCarrito+160, H-hudHeight), two lips, two sides and a bottom. Together they hold
		// the reserve balls.
		final Shape carritoBase = new Line(Constants.xStartCarrito,Constants.CAMERA_HEIGHT-100,Constants.xStartCarrito+160,Constants.CAMERA_HEIGHT-Constants.hudHeight, getVertexBufferObjectManager());
		final Shape carritoLimit1 = new Line(Constants.xStartCarrito,Constants.CAMERA_HEIGHT-100,Constants.xStartCarrito,Constants.CAMERA_HEIGHT-115, getVertexBufferObjectManager());
		final Shape carritoLimit2 = new Line(Constants.xStartCarrito+160,Constants.CAMERA_HEIGHT-Constants.hudHeight,Constants.xStartCarrito+160,Constants.CAMERA_HEIGHT-100, getVertexBufferObjectManager());
		final Shape carritoLeft = new Line(Constants.xStartCarrito,Constants.CAMERA_HEIGHT-100,Constants.xStartCarrito,Constants.CAMERA_HEIGHT-32, getVertexBufferObjectManager());
		final Shape carritoRight = new Line(Constants.xStartCarrito+160,Constants.CAMERA_HEIGHT-Constants.hudHeight,Constants.xStartCarrito+160,Constants.CAMERA_HEIGHT-32, getVertexBufferObjectManager());
		final Shape carritoBaseDown = new Line(Constants.xStartCarrito,Constants.CAMERA_HEIGHT-32,Constants.xStartCarrito+160,Constants.CAMERA_HEIGHT-32, getVertexBufferObjectManager());
		carritoBase.setVisible(false);
		carritoLimit1.setVisible(false);
		carritoLimit2.setVisible(false);
		carritoLeft.setVisible(false);
		carritoRight.setVisible(false);
		carritoBaseDown.setVisible(false);
		
		// Two horizontal hoop sensors. redUp spans x+11 to x+41 at 10 px below the anchor; redDown
		// spans x+0 to x+52 at 18 px below. A ball moving downward meets redUp first, while a ball
		// coming up from underneath meets redDown first and is not scored.
		final Line redUp = new Line(Constants.xStartBasket+11, Constants.yStartBasket+10, Constants.xStartBasket+41, Constants.yStartBasket+10, getVertexBufferObjectManager());
		final Line redDown = new Line(Constants.xStartBasket, Constants.yStartBasket+18, Constants.xStartBasket+52, Constants.yStartBasket+18, getVertexBufferObjectManager());
		
		bodyGround = PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, Constants.FIXTURE_REBOUND_MATERIAL);
		bodyLeft= PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) left, BodyType.StaticBody, Constants.FIXTURE_SENSOR);
		bodyRight = PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) right, BodyType.StaticBody, Constants.FIXTURE_SENSOR);
		
		PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) leftAro, BodyType.StaticBody, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) rightAro, BodyType.StaticBody, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) tablero, BodyType.StaticBody, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createBoxBody(mPhysicsWorld, (IAreaShape) tableroBack, BodyType.StaticBody, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createLineBody(mPhysicsWorld, (Line) tableroBackTop, Constants.FIXTURE_REBOUND_MATERIAL);
		
		PhysicsFactory.createLineBody(mPhysicsWorld, (Line) carritoBase, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createLineBody(mPhysicsWorld, (Line) carritoLimit1, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createLineBody(mPhysicsWorld, (Line) carritoLimit2, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createLineBody(mPhysicsWorld, (Line) carritoLeft, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createLineBody(mPhysicsWorld, (Line) carritoRight, Constants.FIXTURE_REBOUND_MATERIAL);
		PhysicsFactory.createLineBody(mPhysicsWorld, (Line) carritoBaseDown, Constants.FIXTURE_REBOUND_MATERIAL);
		
		bodyRedUp = PhysicsFactory.createLineBody(mPhysicsWorld, redUp, Constants.FIXTURE_SENSOR);
		bodyRedDown = PhysicsFactory.createLineBody(mPhysicsWorld, redDown, Constants.FIXTURE_SENSOR);
		redUp.setVisible(false);
		redDown.setVisible(false);
		
		mScene.attachChild(ground);
		mScene.attachChild(left);
		mScene.attachChild(right);
		mScene.attachChild(leftAro);
		mScene.attachChild(rightAro);
		mScene.attachChild(tablero);
		mScene.attachChild(tableroBack);
		mScene.attachChild(tableroBackTop);
		mScene.attachChild(carritoBase);
		mScene.attachChild(carritoLimit1);
		mScene.attachChild(carritoLimit2);
		mScene.attachChild(carritoLeft);
		mScene.attachChild(carritoRight);
		mScene.attachChild(carritoBaseDown);
		mScene.attachChild(redUp);
		mScene.attachChild(redDown);
		
		gameHud = new GameHud(mCamera, this.getVertexBufferObjectManager(), mOfficialTextureRegion, mFont);
		gameHud.add();
		
		// The hoop, trolley and board sprites are drawn at offsets from the same anchors used for
		// the colliders above.
		addBasket(Constants.xStartBasket, Constants.yStartBasket);
		addCarrito(Constants.xStartCarrito-4, Constants.CAMERA_HEIGHT-117);
		addTablero(Constants.xStartBasket+33, Constants.yStartBasket-90);


		scoreboard = new Scoreboard(mScene, this.getVertexBufferObjectManager(), mScoreboardBaseFullTextureRegion, mScoreboardNumbersTextureRegion);
		scoreboard.add();
		
		// maxTime counts seconds; multiplying by 1000L passes a long millisecond value to
		// formatTime.
		gameHud.updateTime(Utils.formatTime(maxTime * 1000L));
		gameHud.updateScore(score);
		

		//BALL
		initBalls();
		
		// The listener and the timers all index ballSprites, so they are registered only after
		// initBalls has filled the five slots.
		mPhysicsWorld.setContactListener(contactListener());
		mScene.registerUpdateHandler(mPhysicsWorld);
		// Per-second timers: BallOnGroundTimer moves on after a shot, BallOnTrolleyTimer recycles
		// spent balls, and CheckGameOverTimer runs the start countdown and the exit.
		mScene.registerUpdateHandler(new TimerHandler(1f, true, new BallOnGroundTimer()));
		mScene.registerUpdateHandler(new TimerHandler(1f, true, new BallOnTrolleyTimer()));
		mScene.registerUpdateHandler(new TimerHandler(1f, true, new CheckGameOverTimer()));
		// Fires every 0.1 s to match the 0.1 that CurrentTimeTimer adds to timeConsumed on each
		// tick.
		mScene.registerUpdateHandler(new TimerHandler(0.1f, true, new CurrentTimeTimer()));
		mScene.registerUpdateHandler(new TimerHandler(Constants.timeBallonFrequency, true, new LaunchTimeBalloonTimer()));
		
		mScene.setBackground(new Background((float)Constants.colorBackgroundScreen[0], (float)Constants.colorBackgroundScreen[1], (float)Constants.colorBackgroundScreen[2]));
		
		texts = new Texts(mScene, this.getVertexBufferObjectManager());
		texts.createCountdownText(mFont72);
		texts.createGameOverText(mFont52);
		
		// Debug builds overlay the Box2D fixtures on the scene.
		if (Constants.isDebug){
			final DebugRenderer debug = new DebugRenderer(mPhysicsWorld, this.getVertexBufferObjectManager());
			mScene.attachChild(debug);
		}

		// Sorting applies the zIndex values, so balls (0) draw beneath the hoop (1).
		mScene.sortChildren();
		return mScene;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 returns to IntroActivity, again with CLEAR_TOP.
		if (requestCode==1){
			Intent mIntent = new Intent(MainActivity.this, IntroActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
		}
	}
	
	/**
	 * The connector is built with position false and rotation true, so the hoop sprite stays at
	 * (pX, pY) and only takes rotation from its sensor line. That line body is not kept in a
	 * field, so no contact check refers to it.
	 */
	private void addBasket(float pX, float pY){
		basket= new AnimatedSprite(pX, pY, this.mBasketTextureRegion.deepCopy(), this.getVertexBufferObjectManager());

    	final Line pLine = new Line(pX, pY + 10, pX + 50, pY, this.getVertexBufferObjectManager());
    	final Body mBasketSensor = PhysicsFactory.createLineBody(this.mPhysicsWorld,pLine, Constants.FIXTURE_SENSOR);
    	basket.setZIndex(1);
		mScene.attachChild(basket);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(basket,	mBasketSensor, false, true));
	}

	/**
	 * Same arrangement as the hoop: a short sloped sensor line linked with rotation-only updates,
	 * so the trolley art keeps its placed position.
	 */
	private void addCarrito(float pX, float pY){
		final AnimatedSprite carrito = new AnimatedSprite(pX, pY, this.mCarritoTextureRegion, this.getVertexBufferObjectManager());
    	final Line pLine = new Line(pX, pY + 10, pX + 50, pY, this.getVertexBufferObjectManager());
    	final Body bodyCarrito = PhysicsFactory.createLineBody(this.mPhysicsWorld,pLine, Constants.FIXTURE_SENSOR);
		mScene.attachChild(carrito);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(carrito, bodyCarrito, false, true));
	}
	
	/**
	 * Board art only; its colliders are the tablero rectangles built in onCreateScene.
	 */
	private void addTablero(float pX, float pY){
		final AnimatedSprite tablero = new AnimatedSprite(pX, pY, this.mTableroTextureRegion, this.getVertexBufferObjectManager());
		mScene.attachChild(tablero);
	}
	
	/**
	 * Fires ballSprites[activeBall] with a linear impulse of (x/13, -y/13) and an angular impulse
	 * of -1.3. x and y are the absolute gaps between ball and arrow. A gap of 130 right and 65 up
	 * therefore gives impulse (10, -5), pushing right and, since screen y grows downward, upward.
	 */
	private void shootBall(AnimatedSprite face, float x, float y){
		currentBallScored = false;
		currentRedUp = false;
	    currentRedDown = false;
	    
        final AnimatedSprite currentFace = ballSprites[activeBall];
		final Body currentBody = (Body) currentFace.getUserData();
		// newBallOnGround leaves the shooting ball static and asleep, so it must be woken and made
		// dynamic before the impulse can move it.
		currentBody.setAwake(true);
		currentBody.setType(BodyType.DynamicBody);
		final Vector2 velocity = Vector2Pool.obtain((x)/13, -1*(y)/13);
		currentBody.applyLinearImpulse(velocity, currentBody.getWorldCenter(), true);
		currentBody.applyAngularImpulse(-1.3f, true);
		
		// Returns the pooled vector; it must not be used after this because the pool can hand it
		// out again.
		Vector2Pool.recycle(velocity);
	}
	
	/**
	 * Touch events arrive outside the update thread, so all sprite and body work is posted with
	 * runOnUpdateThread. While a round runs, a drag aims and a release shoots. The current sprite
	 * and body are captured when the touch happens, so a queued runnable acts on that ball even if
	 * activeBall changes first. Every touch is consumed by returning true.
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pTouchEvent) {
	    final AnimatedSprite currentSprite = ballSprites[activeBall];
		final Body currentBody = (Body) currentSprite.getUserData();

		if (mGameRunning){
			// A release shoots only when an arrow exists. newBallOnGround pre-places one, so even
			// a plain tap shoots using that preset aim.
			if (pTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				runOnUpdateThread(new Runnable() {
					public void run() {
						if (arrow != null){
							shootBall(currentSprite, Math.abs(currentSprite.getX()-arrow.getX()), Math.abs(currentSprite.getY()-arrow.getY()));
							removeArrow();
							removeDashedLine();
							// Marking the ball launched lets BallOnGroundTimer move to the next
							// ball and stops later drags from re-aiming it.
							Ball ball = (Ball)currentBody.getUserData();
							ball.setLaunched(true);
							currentBody.setUserData(ball);
						}
					}
				});
			}
			// Drags aim only an unlaunched ball. The touch x is clamped to at least the ball's x,
			// so the aim never points left of the ball.
			if (pTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
				runOnUpdateThread(new Runnable() {
					public void run() {
						
						Ball ball = (Ball)currentBody.getUserData();
						if(!ball.isLaunched()){
							
							float mTouchX = pTouchEvent.getX();
							float mTouchY = pTouchEvent.getY();
							if (mTouchX<=currentSprite.getX())
								mTouchX = currentSprite.getX();
							if(arrow == null){
								createArrow(currentSprite, (int)mTouchX, (int)mTouchY);
							}else{
								arrow.setPosition(mTouchX-arrow.getWidth()/2, mTouchY);
								updateDashedLine(currentSprite, (int)mTouchX, (int)mTouchY);
							}
						}else{
							removeDashedLine();
							arrow = null;
						}
					}
				});
			}
		}
		return true;
	}
	
	/**
	 * Centres the arrow horizontally on the touch using the ball's width, shows tile 1, and draws
	 * the dots before attaching the arrow.
	 */
	private void createArrow(AnimatedSprite currentBall, int x, int y){
		arrow = new AnimatedSprite(x-currentBall.getWidth()/2, y, this.mOfficialTextureRegion, this.getVertexBufferObjectManager());
		arrow.setCurrentTileIndex(1);
		
		drawDashedLine(currentBall, x, y);
		
		mScene.attachChild(arrow);
	}
	
	/**
	 * Places five 6x6 dots from the ball toward the touch in equal integer steps. They start at
	 * the ball's horizontal centre, half a height above its top. Example: ball at (100, 400) of
	 * size 32, touch at (276, 200): start (116, 384), end x 260, steps 28 and 36, giving dots at x
	 * 116..228 and y 384..240.
	 */
	private void drawDashedLine(Sprite ball, int x, int y){
		int xIni = (int)ball.getX()+(int)(ball.getWidth()/2);
		int yIni = (int)ball.getY()-(int)(ball.getHeight()/2);
		int xEnd = x-((int)ball.getWidth()/2);
		int yEnd = y;
		// The step is a fifth of the span but only multiples 0..4 are used, so the last dot lands
		// one step short of the arrow; integer division also truncates.
		int xIncrement = (xEnd-xIni)/5;
		int yIncrement = (-1*(yEnd-yIni))/5;
		
		dashedLine[0] = new Rectangle(xIni, yIni, 6, 6, getVertexBufferObjectManager());
		dashedLine[1] = new Rectangle(xIni+xIncrement, yIni-yIncrement, 6, 6, getVertexBufferObjectManager());
		dashedLine[2] = new Rectangle(xIni+(xIncrement*2), yIni-(yIncrement*2), 6, 6, getVertexBufferObjectManager());
		dashedLine[3] = new Rectangle(xIni+(xIncrement*3), yIni-(yIncrement*3), 6, 6, getVertexBufferObjectManager());
		dashedLine[4] = new Rectangle(xIni+(xIncrement*4), yIni-(yIncrement*4), 6, 6, getVertexBufferObjectManager());
		
		mScene.attachChild(dashedLine[0]);
		mScene.attachChild(dashedLine[1]);
		mScene.attachChild(dashedLine[2]);
		mScene.attachChild(dashedLine[3]);
		mScene.attachChild(dashedLine[4]);
		
	}

	/**
	 * Uses the same geometry as drawDashedLine but moves the existing dots, so drawDashedLine must
	 * have filled the array first.
	 */
	private void updateDashedLine(Sprite ball, int x, int y){
		int xIni = (int)ball.getX()+(int)(ball.getWidth()/2);
		int yIni = (int)ball.getY()-(int)(ball.getHeight()/2);
		int xEnd = x-((int)ball.getWidth()/2) ;
		int yEnd = y;
		int xIncrement = (xEnd-xIni)/5;
		int yIncrement = (-1*(yEnd-yIni))/5;
		
		dashedLine[0].setX(xIni);
		dashedLine[0].setY(yIni);
		
		dashedLine[1].setX(xIni+xIncrement);
		dashedLine[1].setY(yIni-yIncrement);
		
		dashedLine[2].setX(xIni+(xIncrement*2));
		dashedLine[2].setY(yIni-(yIncrement*2));
		
		dashedLine[3].setX(xIni+(xIncrement*3));
		dashedLine[3].setY(yIni-(yIncrement*3));
		
		dashedLine[4].setX(xIni+(xIncrement*4));
		dashedLine[4].setY(yIni-(yIncrement*4));
	}

	/**
	 * Detaches the five dots but keeps their references in the array for updateDashedLine.
	 */
	private void removeDashedLine(){
		mScene.detachChild(dashedLine[0]);
		mScene.detachChild(dashedLine[1]);
		mScene.detachChild(dashedLine[2]);
		mScene.detachChild(dashedLine[3]);
		mScene.detachChild(dashedLine[4]);
	}
	
	/**
	 * Clears arrow so the next drag creates a fresh arrow and dot set.
	 */
	private void removeArrow(){
		mScene.detachChild(arrow);
		removeDashedLine();
		arrow = null;
	}
	
	/**
	 * Shows the end-of-round effects and clears mGameRunning so touches and the clock stop;
	 * mGameOver is set by the caller.
	 */
	private void onGameOver(){
		gameHud.stopTimeBlinking();
		gameBackground.lightsOut();
		texts.showGameOverText(getResources().getString(R.string.game_over));
		mGameRunning = false;
	}
	
	/**
	 * True unless some visible, awake, launched ball has a non-zero x or y velocity. Reserve and
	 * unlaunched balls never block it. The comparison is exact, so any residual drift keeps the
	 * result false.
	 */
	private boolean allBallsStopped() {
		boolean allStopped = true;
		
		for (int i = 0; i <= 4; i++) {
	        AnimatedSprite testFace = ballSprites[i];
	        if (testFace != null && testFace.isVisible()) {
        		Body testBody = (Body) testFace.getUserData();
        		Ball testBall = (Ball) testBody.getUserData();
	    		if (testBody != null && testBody.isAwake() && testBall.isLaunched()){
	    			if (testBody.getLinearVelocity().x!=0)
	    				allStopped = false;
	    			if (testBody.getLinearVelocity().y!=0)
	    				allStopped = false;
	        	}
	        }
		}
		
		return allStopped;
	}

	/**
	 * Builds the world contact listener, which Box2D calls during a physics step. Score and flag
	 * changes happen inline, while the time-pickup effects that create entities are deferred with
	 * runOnUpdateThread.
	 */
	private ContactListener contactListener() {
		ContactListener contactListener = new ContactListener() {
			
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
			
			// Sets currentRedDown when the active ball leaves the lower hoop sensor. Only the
			// order ball as fixture B and sensor as fixture A is matched.
			@Override
			public void endContact(Contact contact) {
				AnimatedSprite mCurrentBall = ballSprites[activeBall];
				Body currentBody = (Body) mCurrentBall.getUserData();
		        if (contact.getFixtureB().getBody().equals(currentBody) && contact.getFixtureA().getBody().equals(bodyRedDown)) {
					currentRedDown = true;
		        }
			}
			
			@Override
			public void beginContact(Contact contact) {
				Body bodyB = contact.getFixtureB().getBody();
				Body bodyA = contact.getFixtureA().getBody();
				
				int i;
		        for (i = 0; i <= 4; i++) {
		        	final AnimatedSprite testFace = ballSprites[i];
		        	Body testBody = (Body) testFace.getUserData();
		        	final Ball testBall = (Ball) testBody.getUserData();
		        	
		        	// A launched ball touching the floor or a wall becomes grounded, which lets
		        	// BallOnTrolleyTimer recycle it.
		        	if (bodyB.equals(testBody) && (bodyA.equals(bodyGround) || bodyA.equals(bodyRight) || bodyA.equals(bodyLeft))){
		        	    if (testBall.isLaunched()){
		        			testBall.setGround(true);
		        	        testBody.setUserData(testBall);
		        	    }
		    		}
		        	
		        	if ((bodyB.equals(testBody) && bodyA.equals(bodyTimeSprite)) || (bodyA.equals(testBody) && bodyB.equals(bodyTimeSprite))){
		        		// Pickups after time-up are ignored.
		        		if (mGameOver==false){
			        		runOnUpdateThread(new Runnable() {
								public void run() {
									// The pickup must sit below the HUD band, be visible and be
									// uncollected. Setting its user data to touched blocks repeat
									// awards from later contacts before it hides.
									if (timeSprite.getY()>Constants.hudHeight && timeSprite.getUserData()==null && timeSprite.isVisible()){
					        			// Plays tiles 2 and 3 once at 500 ms each, with
					        			// AnimationListenerHide attached for when the animation
					        			// ends.
					        			timeSprite.animate(new long[] { 500,500 }, 2, 3, false, new AnimationListenerHide());
										timeSprite.setUserData("touched");
										
										// The label fades out and rises 90 px over 5 seconds,
										// starting 10 px above the pickup.
										Text extraTimeText = new Text(timeSprite.getX(), timeSprite.getY()-10, mFont, "EXTRA\nTIME!", getVertexBufferObjectManager());
										extraTimeText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
										extraTimeText.registerEntityModifier(new FadeOutModifier(5, EaseLinear.getInstance()));
										extraTimeText.registerEntityModifier(new MoveYModifier(5, timeSprite.getY()-10, timeSprite.getY()-100, EaseLinear.getInstance()));
										mScene.attachChild(extraTimeText);
										
										scoreboard.showBasketScore(0, true, mGameOver);
										gameHud.blinkTime(5);
												
										// Extends the round and rechecks immediately. For example,
										// maxTime 60 with timeIncreaseBallon 10 becomes 70.
										maxTime = maxTime + Constants.timeIncreaseBallon;
	                                    gameHud.updateHudTime(maxTime, timeConsumed);
		                                checkTimeUp();
								    }
								}
							});
		        		}
					}
		        }
		        
		        for (i = 0; i <= 4; i++) {
		        	final AnimatedSprite testFace = ballSprites[i];
		        	Body testBody = (Body) testFace.getUserData();
		        	final Ball testBall = (Ball) testBody.getUserData();
		        	
	        	    // Upper sensor hit. Scoring is skipped if the ball already touched the lower
	        	    // sensor (it came from below) or already scored during this flight.
	        	    if (contact.getFixtureB().getBody().equals(testBody) && contact.getFixtureA().getBody().equals(bodyRedUp)) {
	        	    	testBall.setRedUp(true);
	        	    	if (testBall.isRedDown() || testBall.isScored()){
	        	    		//Do nothing
	        	    	}
	        	    	else{
	        	    		//Score the basket
	        	    		testBody.setLinearVelocity(0f, testBody.getLinearVelocity().y);
	        	    		basket.animate(redAnimation, redMoves, false);
	        	    		
	        	    		// Points are distance times 100, truncated, and doubled when
	        	    		// isMikasa() is true: distance 4.37 gives 437, or 874 doubled.
	        	    		int scoreToAdd = (int)(testBall.getDistance()*100);
	        	    		if (testBall.isMikasa())
	        	    			scoreToAdd = scoreToAdd *2;
	        	    		score = score + scoreToAdd;
	        	    		gameHud.updateScore(score);
	        	    		testBall.setScored(true);
	                        testBody.setUserData(testBall);
		        	        // The crowd reaction depends on the ball kind: applause for a regular
		        	        // ball, waving for the isMikasa kind.
		        	        if (testBall.isMikasa() == false)
		        	        	gameBackground.crowdApplause();
		        	        else
		        	        	gameBackground.crowdStartWaving();

			        	    scoreboard.showBasketScore(scoreToAdd, false, mGameOver);
	        	    	}
	                }
		        }
		        
		        for (i = 0; i <= 4; i++) {
		        	final AnimatedSprite testFace = ballSprites[i];
		        	Body testBody = (Body) testFace.getUserData();
		        	final Ball testBall = (Ball) testBody.getUserData();
		        	
	        	    // Recording the lower-sensor touch makes a later upper-sensor hit on this
	        	    // flight score nothing.
	        	    if (contact.getFixtureB().getBody().equals(testBody) && contact.getFixtureA().getBody().equals(bodyRedDown)) {
	        	    	testBall.setRedDown(true);
	        	    }
	        	    testBody.setUserData(testBall);
	    	  	}
			}
		};
	
		return contactListener;
	}
	
    /**
     * Engine pause and resume are mirrored in mGamePaused so the round clock stops while paused.
     */
    @Override
    public void onResumeGame() {
            super.onResumeGame();
    		mGamePaused = false;
    }

    @Override
    public void onPauseGame() {
            super.onPauseGame();
            mGamePaused = true;
    }
    
    /**
     * Pauses when focus is lost and resumes when it returns, but only during a round and only when
     * the flag disagrees with focus. Repeated focus events therefore do not toggle the engine
     * again.
     */
    @Override
	public synchronized void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);

		if(pHasWindowFocus && mGamePaused && mGameRunning) {
			this.onResumeGame();
		} else if(!pHasWindowFocus && !mGamePaused && mGameRunning) {
			this.onPauseGame();
		}
	}
    
    /**
     * Reports whether an active network is both connected and available; no active network gives
     * false. Any exception while querying returns true.
     */
    public boolean hasInternet() {
        try {
        	boolean connected = false;
        	final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        	final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        	if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {	
        		connected = true;
        	}
        	return connected;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Lifecycle callbacks keep mGamePaused in step: false after start, restart or resume, and true
     * after pause, stop or destroy.
     */
    @Override
	protected void onPause() {
		super.onPause();
		mGamePaused=true;
	}

	@Override
	public void onStart() {
		super.onStart();
		mGamePaused=false;
	}

	@Override
	public void onStop() {
		super.onStop();
		mGamePaused=true;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		mGamePaused=false;
	}

	@Override
	public void onResume() {
		super.onResume();
		mGamePaused=false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mGamePaused=true;
	}
    
	/**
	 * Replaces the ball at activeBall with a fresh ball of the same kind at a random court spot
	 * and readies it for aiming. A dynamic circle body is created and immediately switched to
	 * static and asleep, so it hangs in place until shootBall makes it dynamic. Distance to the
	 * hoop divided by 58 is stored on the Ball and shown in the HUD. Everything runs on the update
	 * thread, and exceptions are logged.
	 */
	private void newBallOnGround(){
		runOnUpdateThread(new Runnable() {
			public void run() {
				try{
				final AnimatedSprite mNextBall = ballSprites[activeBall];
				Body mNextBody = (Body) mNextBall.getUserData();
				Ball mNextUserData = (Ball) mNextBody.getUserData();
				// The old sprite and body are removed first, so the slot is refilled with a new
				// Ball whose flags are all fresh.
				mScene.detachChild(ballSprites[activeBall]);
    	        mPhysicsWorld.destroyBody(mNextBody);

    	        int pX = generateRandomBallX();
				int pY = generateRandomBallY();
				// An isMikasa ball always spawns at the lowest y, CAMERA_HEIGHT-50.
				if (mNextUserData.isMikasa())
					pY = Constants.CAMERA_HEIGHT-50;
				final Ball userData = new Ball();
				final AnimatedSprite spriteBall;
				if (mNextUserData.isMikasa()){
					spriteBall=new AnimatedSprite(pX, pY, mMikasaTextureRegion.deepCopy(), getVertexBufferObjectManager());
					userData.setMikasa(true);
				}
				else{
					spriteBall=new AnimatedSprite(pX, pY, mOfficialTextureRegion.deepCopy(), getVertexBufferObjectManager());
					userData.setMikasa(false);
				}
				
				Body bodyBall = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBall, BodyType.DynamicBody, Constants.FIXTURE_BALL);
	
				bodyBall.setAwake(false);
				bodyBall.setType(BodyType.StaticBody);
				// Example: a Utils.distance result of 402 px is stored as 402/58, about 6.93.
				userData.setDistance(Utils.distance(pX, pY, Constants.xStartBasket, Constants.yStartBasket)/58f);
				gameHud.updateHudDistance(userData.getDistance(), "m");
				bodyBall.setUserData(userData);
				spriteBall.setZIndex(0);
				spriteBall.setUserData(bodyBall);
				ballSprites[activeBall]= spriteBall;
				mScene.attachChild(spriteBall);
				// Flashes tiles 0 and 1 at 100 ms for 5 loops, with AnimationListenerReset
				// attached.
				spriteBall.animate(new long[] { 100,100 }, 0, 1, 5, new AnimationListenerReset());
				// Sorting again places the new ball's zIndex 0 beneath the hoop.
				mScene.sortChildren();
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(spriteBall,bodyBall, true, true));
				// Pre-places the arrow 100 px right of and above the ball, so the first drag only
				// moves it and a bare tap already has an aim.
				createArrow(ballSprites[activeBall], pX+100, pY-100);
				}catch(Exception e){
					Log.e(TAG,"Error", e);
				}
			}
		});
	}
	
	/**
	 * Ends the round once timeConsumed reaches maxTime: it zeroes the HUD clock, sets mGameOver
	 * and runs onGameOver. It is called from the 0.1 s clock and right after a time pickup.
	 */
	private void checkTimeUp(){
		if (timeConsumed>=maxTime){
			gameHud.updateHudTime(0,0);
			mScene.clearChildScene();
			mGameOver = true;
			onGameOver();
			mGameRunning = false;
		}	
	}
	
	/**
	 * Once per second, if the active ball has been launched, moves activeBall down (4, 3, 2, 1, 0,
	 * then 4 again) and spawns the next shot. Because this happens on the first tick after
	 * release, the next ball appears while the previous one may still be in flight.
	 */
	private class BallOnGroundTimer implements ITimerCallback {
		public void onTimePassed(TimerHandler pTimerHandler) {
			final AnimatedSprite currentFace = ballSprites[activeBall];
			Body currentBody = (Body) currentFace.getUserData();
			Ball currentBall = (Ball) currentBody.getUserData();
			if (currentBall.isLaunched()){
				activeBall--;
				if (activeBall==-1)
					activeBall=4;
				
				newBallOnGround();
			}
		}
	}
		
	
	/**
	 * Once per second, replaces every ball that is launched and grounded, or whose x is past the
	 * right screen edge, with a fresh unlaunched reserve ball dropped into the trolley at
	 * xStartCarrito+5. Its kind is rolled with the same odds as in initBalls.
	 */
	private class BallOnTrolleyTimer implements ITimerCallback {
		public void onTimePassed(TimerHandler pTimerHandler) {
			if (ballSprites != null){
				int i;
				for (i = 0; i <= 4; i++) {
					// The loop index is copied into a final local so the posted runnable writes
					// the new sprite back into the correct slot.
					final int position = i;
					final AnimatedSprite testFace = ballSprites[i];
					final Body testBody = (Body) testFace.getUserData();
					final Ball ball = (Ball) testBody.getUserData();
					
					if ((ball.isLaunched() && ball.isGround()) || testFace.getX()>Constants.CAMERA_WIDTH){
						runOnUpdateThread(new Runnable() {
							public void run() {
							    mScene.detachChild(testFace);
								mPhysicsWorld.destroyBody(testBody);

							    int randomInt = generator.nextInt(100);
							    int xIni = Constants.xStartCarrito + 5; 
							    final Ball userDataEmpty = new Ball();
							    AnimatedSprite faceBallReserva;

								if (!Constants.isPro){
									if (randomInt<Constants.mikasaOdds){
										userDataEmpty.setMikasa(true);
										faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, mMikasaTextureRegion.deepCopy(), getVertexBufferObjectManager());
									}
									else{
										userDataEmpty.setMikasa(false);
										faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, mOfficialTextureRegion.deepCopy(), getVertexBufferObjectManager());
									}
								}
								else{
									if (randomInt<10){
										userDataEmpty.setMikasa(true);
										faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, mMikasaTextureRegion.deepCopy(), getVertexBufferObjectManager());
									}
									else{
										userDataEmpty.setMikasa(false);
										faceBallReserva= new AnimatedSprite(xIni, Constants.CAMERA_HEIGHT-120, mOfficialTextureRegion.deepCopy(), getVertexBufferObjectManager());
									}
								}
								final Body bodyBallReserva = PhysicsFactory.createCircleBody(mPhysicsWorld, faceBallReserva, BodyType.DynamicBody,Constants.FIXTURE_BALL);
								bodyBallReserva.setUserData(userDataEmpty);
								faceBallReserva.setUserData(bodyBallReserva);

								ballSprites[position] = faceBallReserva;
								mScene.attachChild(faceBallReserva);
								mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(faceBallReserva, bodyBallReserva, true, true));
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Each second this timer has two jobs. After time-up it counts mGameOverCountdown down and
	 * exits once it reaches zero with all balls still. Before play it runs the starting countdown.
	 */
	private class CheckGameOverTimer implements ITimerCallback {
		public void onTimePassed(TimerHandler pTimerHandler) {
			if (mGameOver){
				mGameOverCountdown = mGameOverCountdown - 1;
				boolean allBallsStopped = allBallsStopped();
				// Once the countdown is below zero it is clamped at zero, and the game-over text
				// is hidden on each of these ticks.
				if (mGameOverCountdown<0){
					mGameOverCountdown = 0;
					texts.hideGameOverText();
				}
				// intoGameOver makes the exit run once, even though this timer keeps firing after
				// finish().
				if(mGameOverCountdown==0 && allBallsStopped && intoGameOver==false){
					intoGameOver = true;
					MainActivity.this.finish();
					final SharedPreferences prefs = getSharedPreferences(Constants.preferencesName, MODE_PRIVATE);
					// The stored internalpromo count picks the next screen: values above 1 lead to
					// GameOverActivity; otherwise 1 is written and MoreGamesActivity opens. Both
					// receive the score in the score extra.
					final int timesShowed = prefs.getInt("internalpromo", 0);
					
					if (timesShowed > 1){
						final Intent intent = new Intent(MainActivity.this, GameOverActivity.class);
				        intent.putExtra("score", score);
						startActivity(intent);
					}
					else{
						final SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("internalpromo", 1);
						editor.commit();
						final Intent intent = new Intent(MainActivity.this, MoreGamesActivity.class);
				        intent.putExtra("score", score);
						startActivity(intent);
					}
				}
			}
			// Starting countdown. With MAX_GREEN_LIGHT_COUNTDOWN of 4, the ticks show 3, 2, 1 and
			// GO!, and the fifth tick starts the round and places the first ball.
			if (!mGreenLight){
				if (mGreenLightCountdown>1)
					texts.showCountdownText(""+(mGreenLightCountdown-1));
				if (mGreenLightCountdown==1)
					texts.showCountdownText("GO!");
				if (mGreenLightCountdown<=0){
					mGreenLight = true;
        	        mGameRunning = true;
        	        gameHud.updateHudTime(maxTime, 0);
        	        newBallOnGround();
				}
				mGreenLightCountdown--;
			}
		}
	}

	/**
	 * Adds 0.1 to timeConsumed on each 0.1 s tick while the round runs unpaused, then refreshes
	 * the HUD clock and checks for time-up.
	 */
	private class CurrentTimeTimer implements ITimerCallback {
		public void onTimePassed(TimerHandler pTimerHandler) {
			if (!mGameRunning)
				return;
			if (mGamePaused)
				return;

			timeConsumed = timeConsumed + 0.1f;
			gameHud.updateHudTime(maxTime, timeConsumed);
			checkTimeUp();
		}
    }
	
	/**
	 * Every timeBallonFrequency seconds, with a timeBallonOdds percent chance, shows the time
	 * pickup at an x of 300..599 and a y from CAMERA_HEIGHT-339 to CAMERA_HEIGHT-120. The sprite
	 * is created once and moved afterwards.
	 */
	private class LaunchTimeBalloonTimer implements ITimerCallback {
		public void onTimePassed(TimerHandler pTimerHandler) {
			int randomInt = generator.nextInt(100);
			if (randomInt<Constants.timeBallonOdds){
				runOnUpdateThread(new Runnable() {
					public void run() {
						int randomIntX = generator.nextInt(300);
						int randomIntY = generator.nextInt(220);
						int newY = Constants.CAMERA_HEIGHT-120-randomIntY;
						if (timeSprite == null){
							timeSprite= new AnimatedSprite(randomIntX+300, newY, mTimeTextureRegion.deepCopy(), getVertexBufferObjectManager());
							timeSprite.animate(new long[] { 400,300 }, 0, 1, true);
							mScene.attachChild(timeSprite);
						}
						else{
							timeSprite.setX(randomIntX+300);
							timeSprite.setY(newY);
						}
						
						if (timeSprite.isAnimationRunning()==false)
							timeSprite.animate(new long[] { 400,300 }, 0, 1, true);
						
						// Clearing the collected mark lets the next contact award time again.
						timeSprite.setUserData(null);
						timeSprite.setVisible(true);
	
						// The sensor has no physics connector, so it is rebuilt at the new spot
						// rather than moved. After the sprite hides, its body remains until the
						// next spawn, and the isVisible check in beginContact stops it granting
						// time.
						if (bodyTimeSprite!=null){
							mPhysicsWorld.destroyBody(bodyTimeSprite);
						}
						bodyTimeSprite = PhysicsFactory.createCircleBody(mPhysicsWorld, timeSprite, BodyType.StaticBody, Constants.FIXTURE_SENSOR);
						
						// Moving from newY to newY leaves the sprite in place; the modifier only
						// acts as a timer that hides the pickup after timeBallonScreen seconds.
						MoveYModifier moveYModifier = new MoveYModifier(Constants.timeBallonScreen, newY, newY) {
							@Override
							protected void onModifierFinished(IEntity pItem) {
								timeSprite.setVisible(false);
							}
						};
						
        				timeSprite.registerEntityModifier(moveYModifier);
	
					}
				});
			}
		}
	}

}
