package com.quareza.basketballlegends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start command: runs the app in Robolectric from its launcher activity and reads commands
 * from standard input (wait S, tap X Y, drag X1 Y1 X2 Y2, tilt X, back, press LABEL,
 * start NAME [SCORE], look, quit). Touches are given in camera pixels. After each command it prints
 * the activity on top, each text its scene, child scene and HUD show with its position, and the
 * dialog that shows; after look, each sprite they show too. Not a test: JUnit only hosts the
 * Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * The started activities, the top one last.
	 */
	private final ArrayList<ActivityController<? extends Activity>> mStack = new ArrayList<>();
	private Sensor mAccelerometer;
	/**
	 * The intent that left the app, with its request code, while it is the last thing started.
	 */
	private IntentForResult mLeft;

	public static void main(final String[] pArgs) {
		final Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(mAccelerometer);

		launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		print(false);
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			final String[] words = line.trim().split("\\s+");
			switch (words[0]) {
			case "wait":
				for (long ms = (long) (Float.parseFloat(words[1]) * 1000); ms > 0; ms -= 100) {
					idle(Math.min(ms, 100));
				}
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, words[1], words[2]);
				touch(MotionEvent.ACTION_UP, words[1], words[2]);
				break;
			case "drag":
				final float x1 = Float.parseFloat(words[1]), y1 = Float.parseFloat(words[2]);
				final float x2 = Float.parseFloat(words[3]), y2 = Float.parseFloat(words[4]);
				touch(MotionEvent.ACTION_DOWN, words[1], words[2]);
				for (int i = 1; i <= 10; i++) {
					touch(MotionEvent.ACTION_MOVE, "" + (x1 + (x2 - x1) * i / 10), "" + (y1 + (y2 - y1) * i / 10));
				}
				touch(MotionEvent.ACTION_UP, words[3], words[4]);
				break;
			case "tilt":
				shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(mAccelerometer,
						new float[] { Float.parseFloat(words[1]), SensorManager.GRAVITY_EARTH, 0 }).build());
				idle(20);
				break;
			case "back":
				if (mLeft != null) {
					comeBack();
				} else {
					top().onBackPressed();
					idle(20);
				}
				break;
			case "press":
				press(line.trim().substring(6));
				break;
			case "start":
				final Intent intent = new Intent(context, Class.forName(getClass().getPackage().getName() + "." + words[1]));
				if (words.length > 2) {
					intent.putExtra("score", Integer.parseInt(words[2]));
				}
				launch(intent);
				break;
			case "look":
				break;
			case "quit":
				return;
			default:
				System.out.println("commands: wait S, tap X Y, drag X1 Y1 X2 Y2, tilt X, back, press LABEL, start NAME [SCORE], look, quit");
			}
			print(words[0].equals("look"));
		}
	}

	private Activity top() {
		return mStack.get(mStack.size() - 1).get();
	}

	/**
	 * Runs the main looper for the given time, then follows what the app started or finished.
	 */
	private void idle(final long pMillis) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			final ComponentName component = next.getComponent();
			if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				launch(next);
			} else {
				System.out.println("intent leaving the app: " + next.getAction() + " " + next.getCategories() + extras(next.getExtras()));
				mLeft = shadowOf(top()).peekNextStartedActivityForResult();
			}
		}
		for (int i = mStack.size() - 1; i >= 0; i--) {
			if (mStack.get(i).get().isFinishing()) {
				final boolean onTop = i == mStack.size() - 1;
				final ActivityController<? extends Activity> controller = mStack.remove(i);
				controller.pause().stop().destroy();
				if (onTop && !mStack.isEmpty()) {
					mStack.get(mStack.size() - 1).restart().resume().windowFocusChanged(true);
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
	}

	/**
	 * Starts one of the app's activities as the system would: the one below is paused and
	 * stopped; CLEAR_TOP finishes an instance that is already there and those above it.
	 */
	private void launch(final Intent pIntent) throws Exception {
		mLeft = null;
		final Class<? extends Activity> type = Class.forName(pIntent.getComponent().getClassName()).asSubclass(Activity.class);
		if ((pIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = 0; i < mStack.size(); i++) {
				if (type.isInstance(mStack.get(i).get())) {
					for (int j = i; j < mStack.size(); j++) {
						mStack.get(j).get().finish();
					}
					break;
				}
			}
		}
		if (!mStack.isEmpty()) {
			mStack.get(mStack.size() - 1).windowFocusChanged(false).pause().stop();
		}
		mStack.add(Robolectric.buildActivity(type, pIntent).setup());
		idle(0);
	}

	/**
	 * Brings the app back from the screen outside it, as the system does when the player presses
	 * back there: the activity that screen covered is paused and stopped, then restarted; it gets
	 * RESULT_CANCELED if it started that screen for a result, and resumes.
	 */
	private void comeBack() throws Exception {
		final ActivityController<? extends Activity> controller = mStack.get(mStack.size() - 1);
		controller.windowFocusChanged(false).pause().stop().restart();
		if (mLeft.requestCode >= 0) {
			shadowOf(controller.get()).callOnActivityResult(mLeft.requestCode, Activity.RESULT_CANCELED, null);
		}
		mLeft = null;
		controller.resume().windowFocusChanged(true);
		idle(20);
	}

	/**
	 * Sends a touch at camera pixels through the top activity's window.
	 */
	private void touch(final int pAction, final String pX, final String pY) throws Exception {
		final Activity activity = top();
		final RenderSurfaceView view = find(activity.getWindow().getDecorView());
		final Camera camera = ((BaseGameActivity) activity).getEngine().getCamera();
		final int[] location = new int[2];
		view.getLocationInWindow(location);
		final float x = location[0] + Float.parseFloat(pX) * view.getWidth() / camera.getWidth();
		final float y = location[1] + Float.parseFloat(pY) * view.getHeight() / camera.getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		idle(20);
	}

	private static RenderSurfaceView find(final View pView) {
		if (pView instanceof RenderSurfaceView) {
			return (RenderSurfaceView) pView;
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				final RenderSurfaceView found = find(((ViewGroup) pView).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Dialog dialog() {
		final Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void press(final String pLabel) throws Exception {
		final Dialog dialog = dialog();
		if (dialog instanceof AlertDialog) {
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
				final Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && pLabel.contentEquals(button.getText())) {
					button.performClick();
				}
			}
		}
		idle(20);
	}

	/**
	 * Prints the activity on top, the texts it shows and its dialog, then, if asked, its sprites.
	 */
	private void print(final boolean pSprites) {
		if (mStack.isEmpty()) {
			System.out.println("no activity");
			return;
		}
		final Activity activity = top();
		System.out.println("activity: " + activity.getClass().getSimpleName());
		final ArrayList<Scene> layers = new ArrayList<>();
		if (activity instanceof BaseGameActivity) {
			final Engine engine = ((BaseGameActivity) activity).getEngine();
			for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
				layers.add(scene);
			}
			if (engine.getCamera().getHUD() != null) {
				layers.add(engine.getCamera().getHUD());
			}
		}
		for (Scene layer : layers) {
			show(layer, 0, 0, false);
		}
		final Dialog dialog = dialog();
		if (dialog instanceof AlertDialog) {
			final AlertDialog alert = (AlertDialog) dialog;
			final StringBuilder buttons = new StringBuilder();
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
				final Button button = alert.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE && button.getText().length() > 0) {
					buttons.append(" [").append(button.getText()).append("]");
				}
			}
			System.out.println("  dialog: \"" + shadowOf(alert).getTitle() + "\" \"" + shadowOf(alert).getMessage() + "\"" + buttons);
		}
		if (pSprites) {
			for (Scene layer : layers) {
				show(layer, 0, 0, true);
			}
		}
	}

	/**
	 * Prints each visible text under the entity, or each visible sprite with its size and tile,
	 * with its position in the camera.
	 */
	private static void show(final IEntity pEntity, final float pX, final float pY, final boolean pSprites) {
		if (!pEntity.isVisible()) {
			return;
		}
		final float x = pX + pEntity.getX();
		final float y = pY + pEntity.getY();
		if (!pSprites && pEntity instanceof Text && pEntity.getAlpha() > 0) {
			System.out.println(String.format("  text \"%s\" at %.0f, %.0f", ((Text) pEntity).getText().toString().replace("\n", "\\n"), x, y));
		}
		if (pSprites && pEntity instanceof Sprite && pEntity.getAlpha() > 0) {
			final Sprite sprite = (Sprite) pEntity;
			final String tile = sprite instanceof AnimatedSprite ? " tile " + ((AnimatedSprite) sprite).getCurrentTileIndex() : "";
			System.out.println(String.format("  sprite %.0f x %.0f%s at %.0f, %.0f", sprite.getWidth(), sprite.getHeight(), tile, x, y));
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			show(pEntity.getChildByIndex(i), x, y, pSprites);
		}
	}

	private static String extras(final Bundle pExtras) {
		final StringBuilder text = new StringBuilder();
		if (pExtras != null) {
			for (String key : pExtras.keySet()) {
				text.append(" ").append(key).append("=").append(pExtras.get(key));
			}
		}
		return text.toString();
	}
}
