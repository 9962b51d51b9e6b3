package com.quareza.basketballlegends.utils;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * All values are mutable statics shared by every reader. Scoreboard adds 64 to hudHeight, and
 * Texts sizes its boxes from CAMERA_WIDTH and CAMERA_HEIGHT.
 */
public class Constants {
	/**
	 * IMPORTANT: Modify before deploy on Google Play
	 */
	/**
	 * Pro version
	 */
	public static boolean isPro = false;
	
	/**
	 * If show debug information
	 */
	public static boolean isDebug = false;

	/**
	 * If shows ads
	 */
	public static boolean showAds = true;
	
	/**
	 * The AdMob banner id
	 */
	public static final String BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	
	/**
	 * The camera height. <p/>
	 */
	public static int CAMERA_HEIGHT = 480;

	/**
	 * The camera width. <p/>
	 */
	public static int CAMERA_WIDTH = 816;
	
	/**
	 * Duration of the splash screen in seconds
	 */
	public static float splashScreenDuration =  3;
	
	/**
	 * Max time to green light countdown
	 */
	public static int MAX_GREEN_LIGHT_COUNTDOWN = 4;
	
	/**
	 * Max time to game over countdown
	 */
	public static int MAX_GAME_OVER_COUNTDOWN = 3;
	
	/**
	 * Initial time for the game
	 */
	public static int MAX_TIME_INIT = 30;
	
	/**
	 * Initial x position for the basket
	 */
	public static int xStartBasket = 610;
	
	/**
	 * Initial y position for the basket
	 */
	public static int yStartBasket = 230;

	/**
	 * Initial x position for the ball
	 */
	public static int xStartCarrito = 20;
	
	/**
	 * Space for the HUD (scores, time)
	 */
	public static int hudHeight = 85;
	
	/**
	 * Counter for check when new wave of adversaries must be added
	 */
	public static int endColumnWave = 19;
	
	/**
	 * The collision box of the ball
	 */
	public static FixtureDef FIXTURE_BALL = PhysicsFactory.createFixtureDef(0.8f, 0.7f, 0.7f);
	
	/**
	 * The collision box of the sensor
	 */
	public static FixtureDef FIXTURE_SENSOR = PhysicsFactory.createFixtureDef(0, 0f, 0f, true);
	
	/**
	 * The collision box of the rebound material
	 */
	public static FixtureDef FIXTURE_REBOUND_MATERIAL = PhysicsFactory.createFixtureDef(0.0f, 0.7f, 0.5f);
	
	/**
	 * Color used to show the game background color of the HUD (scores, coins, time)
	 */
	public static double[] colorBackgroundHud = Utils.HexToOpenGL("000000"); 
	
	/**
	 * Color used to show the game background of the screen
	 */
	public static double[] colorBackgroundScreen = Utils.HexToOpenGL("384046"); 

	/**
	 * Color used to show the title text of the HUD		(scores, coins, time)
	 */
	public static double[] colorTitleHud = Utils.HexToOpenGL("ffffff"); 
	
	/**
	 * Color used to show the values of the HUD		(scores, coins, time)
	 */
	public static double[] colorValuesHud = Utils.HexToOpenGL("ffcfaa");

	/**
	 * Color used to show the values of the HUD after collisions		(scores, coins, time)
	 */
	public static double[] redColorHud = Utils.HexToOpenGL("941022");
	
	/**
	 * Color used to show the text
	 */
	public static double[] brownText = Utils.HexToOpenGL("ffcfaa");
	
	/**
	 * Color used to show the splash background color
	 */
	public static double[] splashBackground = Utils.HexToOpenGL("65dbef");
	
	/**
	 * Color used to show the intro background color
	 */
	public static double[] backgroundIntro = Utils.HexToOpenGL("384046");
	
	/**
	 * Color used to show the stroke of images
	 */
	public static String borderStroke = "#384046";
	
	/**
	 * Color used to show the fill of images
	 */
	public static String fillStroke = "#ffffff";
	
	/**
	 * Color used to show the text of the buttons
	 */
	public static String textButtons = "#E0E0E0";
	
	/**
	 * Test device id for AdMob test
	 */
	public static String testDevice = "YOUR_TEST_DEVICE_ID";
	
	/**
	 * Name of the shared preferences
	 */
	public static String preferencesName = "basketballlegends";

	/**
	 * Odds of new mikasa appearance
	 */
	public static int mikasaOdds = 15;
	
	/**
	 * Odds of new timeballon appearance
	 */
	public static int timeBallonOdds = 75;
	
	/**
	 * Frequency for check the timeBallon apparition
	 */
	public static float timeBallonFrequency = 8f;
	
	/**
	 * Time that timeballon is shown
	 */
	public static float timeBallonScreen = 3f;
	
	/**
	 * How many time timeballon  increases
	 */
	public static int timeIncreaseBallon = 9;
}
