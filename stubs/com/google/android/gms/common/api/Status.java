// Stand-in for the Play services class com.google.android.gms.common.api.Status.
package com.google.android.gms.common.api;

public final class Status implements Result {

	/**
	 * Code only; the real Status can also carry a message.
	 */
	private final int mStatusCode;

	public Status(final int pStatusCode) {
		mStatusCode = pStatusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + mStatusCode + "}";
	}
}
