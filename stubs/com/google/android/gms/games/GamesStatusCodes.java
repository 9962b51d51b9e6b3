// Stand-in for the Play services class com.google.android.gms.games.GamesStatusCodes (the codes it
// uses keep the real values).
package com.google.android.gms.games;

public final class GamesStatusCodes {

	public static final int STATUS_OK = 0;

	/** The client is not connected: it must connect again before the call can succeed. */
	public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

	private GamesStatusCodes() {
	}
}
