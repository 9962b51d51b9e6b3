// Stand-in for the Play services class com.google.android.gms.common.api.Api: names an API a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {

	private final String mName;

	public Api(final String pName) {
		mName = pName;
	}
}
