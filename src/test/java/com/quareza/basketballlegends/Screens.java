/*
 * Shared by the screen tests to start a game activity through Robolectric and advance the main
 * looper where the engine runs. They also send touches in camera coordinates and read back shown
 * texts, scene sprites, started intents and private fields. Every touch lets 50 ms pass after
 * dispatching so the next check sees its effects, and start runs due looper tasks once before
 * returning.
 */
package com.quareza.basketballlegends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: start an activity as the system would and let the engine run, touch it in camera
 * pixels, read the texts it shows and the activity it starts.
 */
final class Screens {

	private Screens() {
	}

	static <T extends BaseGameActivity> T start(final Class<T> pType, final Integer pScore) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), pType);
		// A null score leaves the intent with no score extra, while 0 still puts one in.
		if (pScore != null) {
			intent.putExtra("score", pScore.intValue());
		}
		// setup takes the activity through create, start and resume; the run(0) after it executes
		// work already queued on the main looper.
		final T activity = Robolectric.buildActivity(pType, intent).setup().get();
		run(0);
		return activity;
	}

	/**
	 * Lets the given seconds pass on the main looper, where the engine ticks.
	 */
	static void run(final double pSeconds) {
		// The duration is cut to whole milliseconds, so 0.0004 s passes no time and only runs
		// tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	static void touch(final BaseGameActivity pActivity, final int pAction, final float pX, final float pY) {
		final View surface = surface(pActivity.getWindow().getDecorView());
		// Scales camera pixels to the surface's view pixels: with an 816-wide camera on a
		// 1632-wide surface, x 408 becomes 816.
		final float x = pX * surface.getWidth() / pActivity.getEngine().getCamera().getWidth();
		final float y = pY * surface.getHeight() / pActivity.getEngine().getCamera().getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
		// The 50 ms let the engine process the queued touch before the caller checks its result.
		run(0.05);
	}

	static void tap(final BaseGameActivity pActivity, final float pX, final float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	/**
	 * Depth-first search for the engine's render surface; it returns null if the tree holds none,
	 * and touch would then fail.
	 */
	private static View surface(final View pView) {
		if (pView instanceof org.andengine.opengl.view.RenderSurfaceView) {
			return pView;
		}
		if (pView instanceof android.view.ViewGroup) {
			final android.view.ViewGroup group = (android.view.ViewGroup) pView;
			for (int i = 0; i < group.getChildCount(); i++) {
				final View found = surface(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @return the visible texts of the scene, its child scenes and the HUD.
	 */
	static ArrayList<String> texts(final BaseGameActivity pActivity) {
		final ArrayList<String> texts = new ArrayList<>();
		// Follows the chain of child scenes so that texts of scenes shown over the main one are
		// included.
		for (Scene scene = pActivity.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			collect(scene, texts);
		}
		if (pActivity.getEngine().getCamera().getHUD() != null) {
			collect(pActivity.getEngine().getCamera().getHUD(), texts);
		}
		return texts;
	}

	private static void collect(final IEntity pEntity, final ArrayList<String> pTexts) {
		if (pEntity.isVisible()) {
			// Texts faded to alpha 0 are skipped, and an invisible entity hides all its children,
			// so blinking-out or hidden texts do not count.
			if (pEntity instanceof Text && pEntity.getAlpha() > 0) {
				pTexts.add(((Text) pEntity).getText().toString());
			}
			for (int i = 0; i < pEntity.getChildCount(); i++) {
				collect(pEntity.getChildByIndex(i), pTexts);
			}
		}
	}

	/**
	 * @return the next activity the app started, or null.
	 */
	static Intent next() {
		// Each call removes the returned intent from the application's record of started
		// activities, so successive calls see the intents in start order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String nextActivity() {
		final Intent intent = next();
		// An intent with no component, such as the home or leaderboard intents, yields null here.
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(final Object pObject, final String pName) {
		try {
			// Only fields declared on the object's own class are found, not inherited ones; a
			// missing name becomes an assertion failure.
			final Field field = pObject.getClass().getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(pObject);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * @return the animated sprites attached straight to the scene (the cards).
	 */
	static ArrayList<AnimatedSprite> sprites(final BaseGameActivity pActivity) {
		final ArrayList<AnimatedSprite> sprites = new ArrayList<>();
		final Scene scene = pActivity.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			// Only direct children of the scene count; sprites nested inside other entities are
			// not returned.
			if (scene.getChildByIndex(i) instanceof AnimatedSprite) {
				sprites.add((AnimatedSprite) scene.getChildByIndex(i));
			}
		}
		return sprites;
	}
}
