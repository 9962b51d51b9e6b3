// Stand-in for AndEngine's SimpleBaseGameActivity (renders nothing).
package org.andengine.ui.activity;

/**
 * A BaseGameActivity whose subclass makes the engine options, the resources and the scene (the
 * abstract hooks BaseGameActivity declares).
 */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
