/*
 * Game-over screen that shows the final score from the "score" extra above a four-button menu and,
 * unless the build is pro or has ads turned off, a bottom banner ad. The Play Games client is
 * built in onCreate but connected only when the submit or cards button needs it. Such a button
 * sets a pending flag, and onConnected runs the pending action and clears both flags. Submitting
 * unlocks an achievement for each card CardManager returns for the score, then posts the score to
 * the leaderboard and opens it; once that succeeds, later presses just open the leaderboard.
 * onActivityResult closes the progress dialog and retries the connection after an error has been
 * resolved.
 */
package com.quareza.basketballlegends;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.quareza.basketballlegends.gamecomponents.CardManager;
import com.quareza.basketballlegends.utils.AlignedText;
import com.quareza.basketballlegends.utils.AnimatedButtonSpriteMenuItem;
import com.quareza.basketballlegends.utils.Card;
import com.quareza.basketballlegends.utils.Constants;
import com.quareza.basketballlegends.utils.I18nMessages;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.util.FPSLogger;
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

public class GameOverActivity extends SimpleBaseGameActivity implements MenuScene.IOnMenuItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	// ===========================================================
	// Constants
	// ===========================================================
	public static final int MENU_PLAY_AGAIN = 1;
	/**
	 * Menu ids 1 to 4 are the values onMenuItemClicked switches on; they only need to be distinct.
	 */
	public static final int MENU_CARDS = 2;
	public static final int MENU_LEADERBOARDS = 3;
	public static final int MENU_QUIT = 4;
	private static String TAG = "GameOverActivity";
	private final static String DIALOG_ERROR = "dialog_error";

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Scene mScene;
	private Font mFontTitle;
	private Font mFont;
	private CardManager cardManager;

	MenuScene mMenuGameOverScene = null;
	private int yHallFame = 15;
	private TiledTextureRegion mButtonTiledTextureRegion;
	AnimatedButtonSpriteMenuItem leaderboardsItem = null;

	GoogleApiClient mGoogleApiClient = null;

	/**
	 * Request codes for the leaderboard and achievements screens; onActivityResult checks only
	 * REQUEST_RESOLVE_ERROR, so these need only differ from 1001.
	 */
	int REQUEST_LEADERBOARD = 5;
	int REQUEST_ACHIEVEMENTS = 10;
	
	/**
	 * True while a resolution screen started by onConnectionFailed is pending; further failures
	 * are ignored until onActivityResult clears it.
	 */
	private boolean mResolvingError;
    
    // Request code to use when launching the resolution activity
    private static final int REQUEST_RESOLVE_ERROR = 1001;

	private int score = 0;
	ProgressDialog dialog = null;
	/**
	 * Set only after the leaderboard accepts the score, so after a failed post the next press runs
	 * the achievement unlocks and the score post again.
	 */
	boolean scoreSubmitted = false;
	boolean newCard = false;
	/**
	 * Pending actions for when the client finishes connecting; onConnected runs whichever is set
	 * and then clears both.
	 */
	boolean connectToLeaderboard = false;
	boolean connectToAchievements = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		I18nMessages.mResources = getResources();
		
		

		// Built here without connecting; connect() is called from onMenuItemClicked only when a
		// Play Games button is pressed, and this activity receives both success and failure
		// callbacks.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addApi(Games.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
	}

	@Override
	protected void onDestroy() {
		// The client connected by a menu item is released with the activity.
		mGoogleApiClient.disconnect();
		super.onDestroy();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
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

		BitmapTextureAtlas mBitmapTextureButtonTiled = new BitmapTextureAtlas(this.getTextureManager(), 1050, 80, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// btn_tiled.png fills the 1050x80 atlas as 3 columns by 1 row, so each button frame is
		// 350x80.
		mButtonTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureButtonTiled, this, "btn_tiled.png", 0, 0, 3, 1);
		mEngine.getTextureManager().loadTexture(mBitmapTextureButtonTiled);
	}

	@Override
	protected Scene onCreateScene() {

		this.score = getIntent().getIntExtra("score", 0);

		if(Constants.isDebug)
			this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();

		// score text
		AlignedText mYourScore = new AlignedText(0, 25, this.mFontTitle, 
				I18nMessages.translate(R.string.your_score) + " "+this.score, 
				HorizontalAlign.CENTER, VerticalAlign.TOP, 
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		
		// The text box is as wide and high as the camera with centered, top alignment, so at y 25
		// the score sits at the top middle, above the menu.
		this.mScene.attachChild(mYourScore);

		this.mMenuGameOverScene = this.createMenuScene();
		// All three modal flags are false, so the parent scene keeps drawing, updating and taking
		// touches beneath the menu, and the score text stays visible.
		this.mScene.setChildScene(this.mMenuGameOverScene, false, false, false);
		this.mMenuGameOverScene.setOnMenuItemClickListener(this);

		this.mScene.sortChildren();	

		return this.mScene;		
	}

	private MenuScene createMenuScene() {
		final MenuScene mMenuGameOverScene = new MenuScene(this.mCamera);

		final AnimatedButtonSpriteMenuItem startMenuItem = new AnimatedButtonSpriteMenuItem(MENU_PLAY_AGAIN, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.play_again_end), this.mFont);

		// Kept in a field because the submit callback later relabels this button once the score is
		// on the leaderboard.
		this.leaderboardsItem = new AnimatedButtonSpriteMenuItem(MENU_LEADERBOARDS, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.submit_score), this.mFont);			

		final AnimatedButtonSpriteMenuItem cardsMenuItem = new AnimatedButtonSpriteMenuItem(MENU_CARDS, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.my_cards), this.mFont);	

		final AnimatedButtonSpriteMenuItem quitMenuItem = new AnimatedButtonSpriteMenuItem(MENU_QUIT, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.quit_end), this.mFont);

		// Items are added in display order, so the menu reads submit score, cards, play again,
		// quit from top to bottom; buildAnimations then lays them out.
		mMenuGameOverScene.addMenuItem(leaderboardsItem);
		mMenuGameOverScene.addMenuItem(cardsMenuItem);
		mMenuGameOverScene.addMenuItem(startMenuItem);
		mMenuGameOverScene.addMenuItem(quitMenuItem);
		mMenuGameOverScene.buildAnimations();

		mMenuGameOverScene.setBackgroundEnabled(false);

		mMenuGameOverScene.setOnMenuItemClickListener(this);
		return mMenuGameOverScene;
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		boolean handled = true;
		switch(pMenuItem.getID()) {
		case MENU_PLAY_AGAIN:
			// Play again finishes this screen before starting MainActivity, while quit starts
			// IntroActivity without finishing it.
			finish();
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			break;
		case MENU_QUIT:
			Intent intent = new Intent(this, IntroActivity.class);
			startActivity(intent);
			break;
		case MENU_CARDS:
			// When the client is not connected, the flag defers the action to onConnected; if
			// connecting fails, the flag stays set until a later successful connection.
			if(mGoogleApiClient.isConnected()) {
				showAchievements();
			}
			else {
				
				this.connectToAchievements = true;
				mGoogleApiClient.connect();
			}
			break;
		case MENU_LEADERBOARDS:
			if(mGoogleApiClient.isConnected()) {
				submitScore();
			}else {
				
				this.connectToLeaderboard = true;
				mGoogleApiClient.connect();
			}
			break;
		default:
			// Unknown ids return false so the click is reported as not handled.
			handled = false;
			break;
		}
		return handled;
	}
	
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		final AdView adView;
		if(!Constants.isPro && Constants.showAds) {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adView.setAdSize(AdSize.BANNER);
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);
		}
		else {
			adView = null;
		}

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// 50dp converted to pixels for this screen, truncated to int; half becomes the banner's
		// top margin, e.g. 100px on a density-2 screen gives a 50px margin.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		adViewLayoutParams.topMargin = height/2;

		if(!Constants.isPro && Constants.showAds) {
			// Requests from the configured test device and from the emulator are marked as test
			// requests.
			AdRequest adRequest =  new AdRequest.Builder()
			.addTestDevice(Constants.testDevice)
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();

			adView.loadAd(adRequest);
		}
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = 
				new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// The banner is added after the render surface so it is drawn on top of the game view.
		if(!Constants.isPro && Constants.showAds)
			frameLayout.addView(adView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
		LinearLayout myLayout = new LinearLayout(this);
		FrameLayout.LayoutParams heyzapLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,  Gravity.LEFT | Gravity.TOP);
		frameLayout.addView(myLayout, heyzapLayoutParams);
		this.setContentView(frameLayout,frameLayoutLayoutParams);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void submitScore() {		
		// ProgressDialog must be created on the UI thread, so it is posted there; the dialog field
		// is set when that runnable runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = ProgressDialog.show(GameOverActivity.this, "",
						I18nMessages.translate(R.string.loading), true);
			}
		});
		// After a successful submission only the leaderboard is reopened; the progress dialog
		// shown above is then closed by onActivityResult when the player returns.
		if(!this.scoreSubmitted) {
			SharedPreferences prefs = getSharedPreferences(Constants.preferencesName, MODE_PRIVATE);

			// Built from preferences alone, with no scene, so CardManager only reports the cards
			// this score earns as a list.
			this.cardManager = new CardManager(prefs);
			ArrayList<Card> cards = this.cardManager.submitScoreAndReturnCards(this.score);

			for(int i = 0; i < cards.size(); i++) {
				Card card = cards.get(i);
				// Each earned card's key is used as an achievement id; newCard records that at
				// least one unlock was sent.
				Games.Achievements.unlock(mGoogleApiClient, card.getKey());
				this.newCard = true;
			}

			// The leaderboard id comes from the hall_of_fame string, and the callback receives the
			// server's answer to this submission.
			Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getResources().getString(R.string.hall_of_fame),
					score).setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {

						@Override
						public void onResult(Leaderboards.SubmitScoreResult res) {
							// The progress dialog is closed on either outcome.
							dialog.dismiss();
							
							if(res.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
								scoreSubmitted = true;
								// On success the button is relabelled to the leaderboards text,
								// and later presses take the else branch below.
								leaderboardsItem.setText(I18nMessages.translate(R.string.leaderboards));
								startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
								        getResources().getString(R.string.hall_of_fame)), REQUEST_LEADERBOARD);
							}
							else {
								// On any other status code the player sees an error alert, and
								// scoreSubmitted stays false so the button submits again.
								new AlertDialog.Builder(GameOverActivity.this)
						        .setTitle(I18nMessages.translate(R.string.error))
						        .setMessage(I18nMessages.translate(R.string.connection_error))
						        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						            @Override
						            public void onClick(DialogInterface dialog, int which) {
						                dialog.dismiss();
						            }
						            })
						        .setIcon(android.R.drawable.ic_dialog_alert)
						        .show();
							}
						}
					});
		}
		else {			
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
			        getResources().getString(R.string.hall_of_fame)), REQUEST_LEADERBOARD);
		}
	}

	private void showAchievements() {
		// The cards button opens the Play Games achievements screen, where the cards unlocked in
		// submitScore appear as achievements.
		startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), this.REQUEST_ACHIEVEMENTS);
	}
	

	@Override
	public void onConnected(Bundle pBundle) {
		// Both pending actions run if both buttons were pressed before the connection finished;
		// clearing the flags afterwards stops a later reconnect from repeating them.
		if(this.connectToLeaderboard)
			this.submitScore();

		if(this.connectToAchievements)
			this.showAchievements();	

		this.connectToLeaderboard = false;
		this.connectToAchievements = false;
	}
		
	@Override
    public void onConnectionSuspended(int pCause) {}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		/*
         * Google Play services can resolve some errors it detects.
         * If the error has a resolution, try sending an Intent to
         * start a Google Play services activity that can resolve
         * error.
         */
		Log.e(TAG, "connection failed -> " + result);
        // The flag stops a second resolution screen from starting while one is still open.
        if (mResolvingError) {
            // Already attempting to resolve an error.
            return;
        } else if (result.hasResolution()) {
            try {
                mResolvingError = true;
                // Starts the resolution screen, whose result arrives in onActivityResult under
                // REQUEST_RESOLVE_ERROR.
                result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
                mGoogleApiClient.connect();
            }
        } else {
        	Log.e(TAG, "Solving error");
            // No resolution result will come back to clear the flag, so it stays unset and a
            // later failure is handled again.
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any returning screen closes the progress dialog, which covers the leaderboard reopened
		// after an earlier submission.
		if( this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();	
		Log.d(TAG, "onActivityResult -> " + resultCode);
		if (requestCode == REQUEST_RESOLVE_ERROR ) {
	        // Clearing the flag lets onConnectionFailed start another resolution if this one
	        // fails; on RESULT_OK the client reconnects and any pending flag then fires in
	        // onConnected.
	        mResolvingError = false;
	        if (resultCode == RESULT_OK) {
	            // Make sure the app is not already connected or attempting to connect
	            if (!mGoogleApiClient.isConnecting() &&
	                !mGoogleApiClient.isConnected()) {
	                mGoogleApiClient.connect();
	            }
	        }
	    }
	}
}
