// Stand-in for the Play services class com.google.android.gms.common.ConnectionResult: the outcome
// of a failed connection, with the pending intent that can resolve it (if any).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class ConnectionResult {

	private final int mStatusCode;
	private final PendingIntent mResolution;

	/**
	 * @param pStatusCode the error code
	 * @param pResolution the intent that starts the resolution activity, or null when none can
	 */
	public ConnectionResult(final int pStatusCode, final PendingIntent pResolution) {
		mStatusCode = pStatusCode;
		mResolution = pResolution;
	}

	public boolean hasResolution() {
		return mStatusCode != 0 && mResolution != null;
	}

	/**
	 * Starts the resolution activity for a result, as the real library does, through the pending
	 * intent's IntentSender.
	 */
	public void startResolutionForResult(final Activity pActivity, final int pRequestCode) throws IntentSender.SendIntentException {
		if (hasResolution()) {
			pActivity.startIntentSenderForResult(mResolution.getIntentSender(), pRequestCode, null, 0, 0, 0);
		}
	}

	@Override
	public String toString() {
		return "ConnectionResult{statusCode=" + mStatusCode + ", resolution=" + mResolution + "}";
	}
}
