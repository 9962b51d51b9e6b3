/*
 * Checks the intro screen's Play and Quit buttons and the balls that drop one per second, land on
 * the parquet or the buttons, and follow the tilt of the device. Ball positions come from the
 * activity's random generator, which start replaces with a seeded one so the landing spots are
 * fixed. balls picks the ball sprites out of the scene as the children whose user data is a
 * physics Body. Time passes only through Screens.run, so each assertion samples a known moment.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.quareza.basketballlegends.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	/** The buttons (224 x 80) are stacked in the middle of the 816 x 480 camera. */
	private static final float PLAY_X = 408, PLAY_Y = 200, QUIT_Y = 280;

	@Test
	public void playStartsTheRoundAndQuitGoesHome() {
		final IntroActivity intro = Screens.start(IntroActivity.class, null);
		assertTrue(Screens.texts(intro).containsAll(Arrays.asList("Play", "Quit")));

		// The label is the button's first child: pressing swaps the button to its pressed tile and
		// shifts the label 3 px right and down, and releasing undoes both.
		final Text label = (Text) intro.startMenuItem.getChildByIndex(0);
		final float labelX = label.getX(), labelY = label.getY();
		Screens.touch(intro, MotionEvent.ACTION_DOWN, PLAY_X, PLAY_Y);
		assertEquals(1, intro.startMenuItem.getCurrentTileIndex());
		assertEquals(labelX + 3, label.getX(), 0.01);
		assertEquals(labelY + 3, label.getY(), 0.01);
		Screens.touch(intro, MotionEvent.ACTION_UP, PLAY_X, PLAY_Y);
		assertEquals(0, intro.startMenuItem.getCurrentTileIndex());
		assertEquals(labelX, label.getX(), 0.01);
		final Intent play = Screens.next();
		assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
		// Play starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so any activities above an
		// existing round are cleared.
		assertTrue((play.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Quit starts the home intent, leaving the app for the launcher.
		Screens.tap(intro, PLAY_X, QUIT_Y);
		final Intent quit = Screens.next();
		assertEquals(Intent.ACTION_MAIN, quit.getAction());
		assertTrue(quit.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void aBallASecondFallsAndComesToRestOnTheParquetOrOnTheButtons() {
		final IntroActivity intro = start();
		// One ball has appeared by 1.5 s and three by 3.5 s, matching one ball a second.
		Screens.run(1.5);
		assertEquals(1, balls(intro).size());
		Screens.run(2);
		assertEquals(3, balls(intro).size());

		intro.numBalls = 25; // the limit: no more balls come, so these three settle undisturbed
		Screens.run(8);
		final ArrayList<Sprite> balls = balls(intro);
		assertEquals(3, balls.size());
		// A ball rests when its bottom edge meets a surface: the parquet top, 96 px above the
		// camera bottom, or 8 px below the buttons' top. With seed 1 the middle ball lands on the
		// buttons.
		final float parquet = Constants.CAMERA_HEIGHT - 96, buttons = intro.startMenuItem.getY() + 8;
		final float[] surfaces = { parquet, buttons, parquet };
		for (int i = 0; i < 3; i++) {
			assertEquals(surfaces[i], balls.get(i).getY() + balls.get(i).getHeight(), 1);
			// Zero speed shows each body has come to rest on its surface rather than passing
			// through it.
			assertEquals(0, ((Body) balls.get(i).getUserData()).getLinearVelocity().len(), 0.01);
		}
	}

	@Test
	public void tiltingTheDeviceTurnsGravitySoTheBallsDriftThatWay() {
		final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// Registers an accelerometer with the shadow sensor manager before the activity starts, so
		// it is available when the activity looks for sensors.
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		final IntroActivity intro = start();

		// A sideways reading of 5 turns gravity so that the falling ball gains positive x
		// velocity; -5 later sends the next ball the other way.
		tilt(sensors, accelerometer, 5);
		Screens.run(1.4); // the first ball has fallen for 0.4 s
		assertTrue(velocityX(balls(intro).get(0)) > 1);

		tilt(sensors, accelerometer, -5);
		Screens.run(1); // the second ball too
		assertTrue(velocityX(balls(intro).get(1)) < -1);
	}

	/**
	 * Starts the intro with the balls' random spots fixed by a seed: balls over the parquet (x 585
	 * and 546) and one over the buttons (x 441).
	 */
	private static IntroActivity start() {
		final IntroActivity intro = Screens.start(IntroActivity.class, null);
		// Replacing the generator right after start, before the first ball spawns, fixes every
		// spot the balls take.
		intro.generator = new Random(1);
		return intro;
	}

	private static void tilt(final SensorManager pSensors, final Sensor pAccelerometer, final float pX) {
		// Sends a reading of pX sideways and 9.81 along y, about one g, to every registered
		// listener.
		shadowOf(pSensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(pAccelerometer, new float[] { pX, 9.81f, 0 }).build());
	}

	private static float velocityX(final Sprite pBall) {
		return ((Body) pBall.getUserData()).getLinearVelocity().x;
	}

	/**
	 * @return the falling balls, oldest first (sprites carrying their body).
	 */
	private static ArrayList<Sprite> balls(final IntroActivity pIntro) {
		final ArrayList<Sprite> balls = new ArrayList<>();
		final IEntity scene = pIntro.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			// Only ball sprites carry a Body as user data, so buttons and other children are
			// skipped; scene order keeps the oldest ball first.
			if (scene.getChildByIndex(i).getUserData() instanceof Body) {
				balls.add((Sprite) scene.getChildByIndex(i));
			}
		}
		return balls;
	}
}
