// Stand-in for the Play services class com.google.android.gms.common.api.PendingResult: holds a
// result already computed and hands it to the callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

	private final R mResult;

	public PendingResult(final R pResult) {
		mResult = pResult;
	}

	public void setResultCallback(final ResultCallback<? super R> pCallback) {
		new Handler(Looper.getMainLooper()).post(() -> pCallback.onResult(mResult));
	}
}
