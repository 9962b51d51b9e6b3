/*
 * Abstract base activity that hands each options-menu callback on to GBaseGameActivity and returns
 * its result unchanged.
 */
package com.quareza.basketballlegends;

import android.view.Menu;
import android.view.MenuItem;

import org.andengine.ui.activity.GBaseGameActivity;

public abstract class BaseExample extends GBaseGameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int MENU_TRACE = 1;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		this.getMenuInflater();
		return super.onCreateOptionsMenu(pMenu);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu pMenu) {
		return super.onPrepareOptionsMenu(pMenu);
	}

	@Override
	public boolean onMenuItemSelected(final int pFeatureId, final MenuItem pItem) {
		// Both MENU_TRACE and any other id only break out of the switch, so every selection
		// reaches the superclass handler and its return value is passed back as is.
		switch (pItem.getItemId()) {
		
		case MENU_TRACE:
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(pFeatureId, pItem);
	}
}
