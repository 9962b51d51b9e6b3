// Stand-in for AndEngine's Engine (renders nothing).
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Ticks about 60 times a second on the main looper while started. Touches on the view go to the
 * scene in camera pixels (fill policy).
 */
public class Engine implements View.OnTouchListener, SensorEventListener {
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = this::onTick;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;
	private SensorManager mSensorManager;
	private IAccelerationListener mAccelerationListener;
	private AccelerationData mAccelerationData = new AccelerationData(new float[3]);

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, 16);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	private void onTick() {
		long now = SystemClock.uptimeMillis();
		onUpdate((now - mLastTickMillis) / 1000f);
		mLastTickMillis = now;
		if (mRunning) {
			mHandler.removeCallbacks(mTick);
			mHandler.postDelayed(mTick, 16);
		}
	}

	/**
	 * One tick: the runOnUpdateThread queue, the engine's update handlers, the scene, the HUD.
	 */
	protected void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables = mUpdateThreadRunnables;
		mUpdateThreadRunnables = new ArrayList<>();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		if (mCamera.getHUD() != null) {
			mCamera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the runnable at the start of the next tick.
	 */
	public void runOnUpdateThread(Runnable pRunnable) {
		// Each tick here runs on the main looper, so this only defers the runnable to the next
		// tick, unlike AndEngine, which runs it on its own update thread.
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	/**
	 * @return false while stopped; else the touch, scaled from the view's size to the camera's,
	 *         goes to the scene.
	 */
	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		if (!mRunning) {
			return false;
		}
		if (mScene != null && pView.getWidth() > 0 && pView.getHeight() > 0) {
			float x = pMotionEvent.getX() * mCamera.getWidth() / pView.getWidth();
			float y = pMotionEvent.getY() * mCamera.getHeight() / pView.getHeight();
			mScene.onSceneTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked(), pMotionEvent));
		}
		return true;
	}

	/**
	 * Registers the accelerometer (SENSOR_DELAY_GAME); its events go on as AccelerationData.
	 */
	public boolean enableAccelerationSensor(Context pContext, IAccelerationListener pAccelerationListener) {
		SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		mSensorManager = sensorManager;
		mAccelerationListener = pAccelerationListener;
		return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onSensorChanged(SensorEvent pEvent) {
		mAccelerationData = new AccelerationData(pEvent.values);
		mAccelerationListener.onAccelerationChanged(mAccelerationData);
	}

	@Override
	public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
		mAccelerationListener.onAccelerationAccuracyChanged(mAccelerationData);
	}

	public void onDestroy() {
		stop();
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}
}
