// Stand-in for the Play services class com.google.android.gms.common.api.GoogleApiClient: connect()
// signs in a local player without any server; a test can make the next connection fail.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle pConnectionHint);

		void onConnectionSuspended(int pCause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult pResult);
	}

	/** Test hook: when set, the next connect() of any client fails with it. */
	private static ConnectionResult sNextConnectionFailure;

	private final List<Api> mApis;
	private final ConnectionCallbacks mConnectionCallbacks;
	private final OnConnectionFailedListener mOnConnectionFailedListener;
	private boolean mConnected;
	private boolean mConnecting;

	private GoogleApiClient(final Builder pBuilder) {
		mApis = pBuilder.mApis;
		mConnectionCallbacks = pBuilder.mConnectionCallbacks;
		mOnConnectionFailedListener = pBuilder.mOnConnectionFailedListener;
	}

	/**
	 * For tests only: makes the next connect() report onConnectionFailed with this result instead
	 * of connecting. Used once, then connections succeed again.
	 */
	public static void setNextConnectionFailure(final ConnectionResult pResult) {
		sNextConnectionFailure = pResult;
	}

	/**
	 * Posts the outcome to the main looper: onConnected for a signed-in local player, or
	 * onConnectionFailed when a test asked for a failure.
	 */
	public void connect() {
		final ConnectionResult failure = sNextConnectionFailure;
		sNextConnectionFailure = null;
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			mConnecting = false;
			if (failure != null) {
				if (mOnConnectionFailedListener != null)
					mOnConnectionFailedListener.onConnectionFailed(failure);
			} else {
				mConnected = true;
				if (mConnectionCallbacks != null)
					mConnectionCallbacks.onConnected(null);
			}
		});
	}

	/**
	 * Signs the local player out.
	 */
	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public boolean isConnecting() {
		return mConnecting;
	}

	public static final class Builder {

		private final List<Api> mApis = new ArrayList<Api>();
		private ConnectionCallbacks mConnectionCallbacks;
		private OnConnectionFailedListener mOnConnectionFailedListener;

		public Builder(final Context pContext) {
		}

		public Builder addApi(final Api pApi) {
			mApis.add(pApi);
			return this;
		}

		public Builder addConnectionCallbacks(final ConnectionCallbacks pCallbacks) {
			mConnectionCallbacks = pCallbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(final OnConnectionFailedListener pListener) {
			mOnConnectionFailedListener = pListener;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
