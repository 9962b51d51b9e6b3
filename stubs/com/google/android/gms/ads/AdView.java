// Stand-in for the Play services class com.google.android.gms.ads.AdView: a plain view that shows
// nothing and loads nothing from outside.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(final Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(final String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdSize(final AdSize pAdSize) {
		mAdSize = pAdSize;
	}

	/**
	 * Loads nothing: the stand-in has no ad network behind it.
	 */
	public void loadAd(final AdRequest pAdRequest) {
	}
}
