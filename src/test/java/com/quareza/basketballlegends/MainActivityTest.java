package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.quareza.basketballlegends.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String[] COUNTDOWN = { "3", "2", "1", "GO!" };

	/** The rim's centre (MainActivity sets the basket's corner before it builds the scene). */
	private static final float RIM_X = Constants.CAMERA_WIDTH - 110 + 26, RIM_Y = Constants.CAMERA_HEIGHT - 200;

	/** The constants a test changes, restored after it (they outlive it in the sandbox). */
	private final int mikasaOdds = Constants.mikasaOdds, balloonOdds = Constants.timeBallonOdds;
	private final float balloonFrequency = Constants.timeBallonFrequency;

	@After
	public void restoreConstants() {
		Constants.mikasaOdds = mikasaOdds;
		Constants.timeBallonOdds = balloonOdds;
		Constants.timeBallonFrequency = balloonFrequency;
	}

	@Test
	public void theRoundStartsWithACountdownThenTheClockRunsAndABallLiesOnTheFloor() {
		final MainActivity main = Screens.start(MainActivity.class, null);
		assertTrue(Screens.texts(main).containsAll(Arrays.asList("00:30", "000000")));
		Screens.run(0.3); // each count fades out in 0.9 s, so it is sampled 0.3 s after it shows
		for (String count : COUNTDOWN) {
			Screens.run(1);
			final ArrayList<String> shown = Screens.texts(main);
			shown.retainAll(Arrays.asList(COUNTDOWN));
			assertEquals(Arrays.asList(count), shown);
		}

		Screens.run(2);
		final int seconds = seconds(main);
		assertTrue(seconds >= 27 && seconds < 30);
		final AnimatedSprite ball = floorBall(main);
		assertEquals(BodyType.StaticBody, body(ball).getType());
		assertTrue(ball.getX() >= Constants.xStartCarrito + 180 && ball.getY() >= Constants.CAMERA_HEIGHT - 150);
		final double metres = Math.hypot(ball.getX() - Constants.xStartBasket, ball.getY() - Constants.yStartBasket) / 58;
		assertTrue(Screens.texts(main).contains(String.format("%.2f m", metres)));
	}

	@Test
	public void draggingAimsAndReleasingShootsThenTheNextBallComesToTheFloor() {
		final MainActivity main = startRound();
		final AnimatedSprite ball = floorBall(main);
		final float x = ball.getX() + 16, y = ball.getY() + 16;
		Screens.touch(main, MotionEvent.ACTION_DOWN, x, y);
		Screens.touch(main, MotionEvent.ACTION_MOVE, x + 60, y - 60);
		Screens.touch(main, MotionEvent.ACTION_MOVE, x + 120, y - 150);
		final AnimatedSprite arrow = Screens.field(main, "arrow");
		assertEquals(x + 120 - arrow.getWidth() / 2, arrow.getX(), 0.5);
		assertEquals(y - 150, arrow.getY(), 0.5);
		for (int i = 0; i < 5; i++) {
			assertTrue(main.dashedLine[i].hasParent());
		}
		for (int i = 1; i < 5; i++) { // from the ball up and right towards the arrow
			assertTrue(main.dashedLine[i].getX() > main.dashedLine[i - 1].getX());
			assertTrue(main.dashedLine[i].getY() < main.dashedLine[i - 1].getY());
		}

		Screens.touch(main, MotionEvent.ACTION_UP, x + 120, y - 150);
		assertNull(Screens.field(main, "arrow"));
		assertFalse(main.dashedLine[0].hasParent());
		final Body body = body(ball);
		assertEquals(BodyType.DynamicBody, body.getType());
		assertTrue(body.getLinearVelocity().x > 1 && body.getLinearVelocity().y < -1);

		Screens.run(1);
		assertEquals(3, main.activeBall);
		final AnimatedSprite next = floorBall(main);
		assertNotSame(ball, next);
		assertEquals(BodyType.StaticBody, body(next).getType());
		assertTrue(next.getX() >= Constants.xStartCarrito + 180);
	}

	@Test
	public void aBallFallingThroughTheRimScoresItsDistanceOnce() {
		Constants.mikasaOdds = 0; // official balls only
		final MainActivity main = startRound();
		final Body first = shoot(main);
		final int points = points(first);
		assertTrue(points > 0);
		place(first, RIM_X, RIM_Y - 50, 0);
		Screens.run(0.7); // through the rim, not yet on the floor
		assertEquals(points, main.score);
		assertTrue(Screens.texts(main).contains(String.format("%06d", points)));

		// the next ball, put on the upper sensor twice before it reaches the lower one
		final Body second = shoot(main);
		final int total = points + points(second);
		place(second, RIM_X, RIM_Y - 2, 0);
		Screens.run(0.05);
		assertEquals(total, main.score);
		place(second, RIM_X, RIM_Y - 50, 0);
		Screens.run(0.05);
		place(second, RIM_X, RIM_Y - 2, 0);
		Screens.run(0.05);
		assertEquals(total, main.score);
	}

	@Test
	public void aBallComingUpThroughTheRimDoesNotScoreAndAMikasaScoresDouble() {
		Constants.mikasaOdds = 100; // mikasas only
		final MainActivity main = startRound();
		final Body fromBelow = shoot(main);
		place(fromBelow, RIM_X, RIM_Y + 60, -10);
		Screens.run(1.5); // up through the rim and back down through it
		assertEquals(0, main.score);
		assertTrue(Screens.texts(main).contains("000000"));

		final Body mikasa = shoot(main); // the next ball, come to the floor meanwhile
		final Ball ball = (Ball) mikasa.getUserData();
		assertTrue(ball.isMikasa());
		place(mikasa, RIM_X, RIM_Y - 50, 0);
		Screens.run(0.7);
		assertEquals(2 * points(mikasa), main.score);
	}

	@Test
	public void aBallHittingTheBalloonAddsExtraTimeOnce() {
		Constants.timeBallonOdds = 100;
		Constants.timeBallonFrequency = 1; // a balloon every second
		final MainActivity main = startRound();
		final float launchedX = main.timeSprite.getX(), launchedY = main.timeSprite.getY();
		for (int i = 0; i < 30 && main.timeSprite.getX() == launchedX && main.timeSprite.getY() == launchedY; i++) {
			Screens.run(0.05); // until it is launched anew: it then stays put for a second
		}
		assertTrue(main.timeSprite.isVisible());
		final float x = main.timeSprite.getX() + 16, y = main.timeSprite.getY() + 16;
		final Body body = shoot(main);
		place(body, x, y, 0);
		Screens.run(0.1);
		assertEquals(Constants.MAX_TIME_INIT + Constants.timeIncreaseBallon, main.maxTime);
		assertTrue(Screens.texts(main).contains("EXTRA\nTIME!"));
		assertTrue(seconds(main) > Constants.MAX_TIME_INIT);

		place(body, 100, 150, 0);
		Screens.run(0.05);
		place(body, x, y, 0);
		Screens.run(0.1);
		assertEquals(Constants.MAX_TIME_INIT + Constants.timeIncreaseBallon, main.maxTime);
	}

	@Test
	public void atZeroItIsGameOverAndOnceTheShotBallsAreStillThePromoOpensWithTheScore() {
		final MainActivity main = startRound();
		main.score = 1234;
		for (int i = 0; i < 400 && !Screens.texts(main).contains("Game Over"); i++) {
			Screens.run(0.1);
		}
		assertTrue(Screens.texts(main).containsAll(Arrays.asList("Game Over", "00:00")));
		final Body inTheAir = shoot(main);
		inTheAir.setLinearVelocity(0, -40); // straight up: 5 s in the air

		Screens.run(3); // the game-over countdown is over, the ball still in the air
		assertFalse(main.isFinishing());
		for (int i = 0; i < 60 && !main.isFinishing(); i++) {
			Screens.run(0.1); // until it has landed and the game goes on
		}
		assertTrue(main.isFinishing());
		final Intent promo = Screens.next();
		assertEquals(MoreGamesActivity.class.getName(), promo.getComponent().getClassName());
		assertEquals(1234, promo.getIntExtra("score", 0));
		assertEquals(1, RuntimeEnvironment.getApplication()
				.getSharedPreferences(Constants.preferencesName, 0).getInt("internalpromo", 0));
	}

	@Test
	public void onceThePromoWasShownTwiceTheGameOverScreenOpensInstead() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.preferencesName, 0).edit()
				.putInt("internalpromo", 2).commit();
		final MainActivity main = startRound();
		main.score = 1234;
		for (int i = 0; i < 400 && !main.isFinishing(); i++) {
			Screens.run(0.1);
		}
		final Intent gameOver = Screens.next();
		assertEquals(GameOverActivity.class.getName(), gameOver.getComponent().getClassName());
		assertEquals(1234, gameOver.getIntExtra("score", 0));
	}

	@Test
	public void underTenSecondsTheTimeBlinksAndWhenItRisesAgainItShowsFully() {
		final MainActivity main = startRound();
		final Text time = Screens.field(Screens.field(main, "gameHud"), "mTimeHud");
		main.timeConsumed = Constants.MAX_TIME_INIT - 9.5f;
		Screens.run(0.35);
		assertTrue(time.getAlpha() < 0.9f); // fading out
		main.maxTime += Constants.timeIncreaseBallon; // as a balloon does, mid-fade
		Screens.run(0.15);
		assertEquals(1, time.getAlpha(), 0);
	}

	@Test
	public void losingTheFocusStopsTheClock() {
		final MainActivity main = startRound();
		main.onWindowFocusChanged(false);
		final float consumed = main.timeConsumed;
		final int seconds = seconds(main);
		Screens.run(3);
		assertEquals(consumed, main.timeConsumed, 0);
		assertEquals(seconds, seconds(main));

		main.onWindowFocusChanged(true);
		Screens.run(1);
		assertTrue(main.timeConsumed > consumed + 0.5);
	}

	/**
	 * Starts a round with its random draws fixed by a seed: in the game-over test the floor ball lies
	 * at x 522 and the next one comes at x 393, so the ball shot straight up comes down clear of it
	 * and is still about 6 s after the shot.
	 *
	 * @return a round past its countdown, its first ball on the floor.
	 */
	private static MainActivity startRound() {
		final MainActivity main = Screens.start(MainActivity.class, null);
		main.generator = new Random(0);
		Screens.run(5.5);
		return main;
	}

	private static AnimatedSprite floorBall(final MainActivity pMain) {
		final AnimatedSprite[] balls = Screens.field(pMain, "ballSprites");
		return balls[pMain.activeBall];
	}

	private static Body body(final AnimatedSprite pBall) {
		return (Body) pBall.getUserData();
	}

	/**
	 * Shoots the ball on the floor as a release would, without an impulse: it falls from where it
	 * lies, and the next ball comes to the floor a second later.
	 */
	private static Body shoot(final MainActivity pMain) {
		final Body body = body(floorBall(pMain));
		((Ball) body.getUserData()).setLaunched(true);
		body.setType(BodyType.DynamicBody);
		body.setAwake(true);
		return body;
	}

	private static int points(final Body pBall) {
		return (int) (((Ball) pBall.getUserData()).getDistance() * 100);
	}

	private static void place(final Body pBody, final float pX, final float pY, final float pVelocityY) {
		pBody.setTransform(pX / 32, pY / 32, 0);
		pBody.setLinearVelocity(0, pVelocityY);
		pBody.setAngularVelocity(0);
	}

	/**
	 * @return the seconds the HUD time shows.
	 */
	private static int seconds(final MainActivity pMain) {
		for (String text : Screens.texts(pMain)) {
			if (text.matches("\\d\\d:\\d\\d")) {
				return Integer.parseInt(text.substring(0, 2)) * 60 + Integer.parseInt(text.substring(3));
			}
		}
		throw new AssertionError("no time in " + Screens.texts(pMain));
	}
}
