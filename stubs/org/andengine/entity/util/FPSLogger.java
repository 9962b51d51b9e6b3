// Stand-in for AndEngine's FPSLogger (renders nothing).
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * A plain update handler; it logs nothing.
 */
public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
