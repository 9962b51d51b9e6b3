// Stand-in for the Play services class com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

public final class AdSize {

	/** The standard 320x50 dp banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	public AdSize(final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
