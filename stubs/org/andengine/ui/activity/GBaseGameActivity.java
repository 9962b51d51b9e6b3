// Stand-in for GBaseGameActivity, AndEngine's Play-games activity base (renders nothing).
package org.andengine.ui.activity;

/**
 * A plain BaseGameActivity.
 */
public abstract class GBaseGameActivity extends BaseGameActivity {
}
