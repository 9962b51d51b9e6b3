// Stand-in for AndEngine's IUpdateHandler (renders nothing).
package org.andengine.engine.handler;

/**
 * Called on every engine tick with the seconds since the last one.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
