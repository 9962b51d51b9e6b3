// Stand-in for AndEngine's RenderSurfaceView (renders nothing).
package org.andengine.opengl.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.andengine.engine.Engine;

/**
 * A plain view that hands its touches to the engine; it draws nothing.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/**
	 * Makes the engine this view's touch listener and posts onSurfaceCreated to the main
	 * looper, so it runs after the activity's onCreate.
	 */
	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		setOnTouchListener(pEngine);
		new Handler(Looper.getMainLooper()).post(pRendererListener::onSurfaceCreated);
	}
}
