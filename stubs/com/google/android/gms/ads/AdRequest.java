// Stand-in for the Play services class com.google.android.gms.ads.AdRequest.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	/**
	 * Never read here; the real request makes these devices get test ads.
	 */
	private final List<String> mTestDevices;

	private AdRequest(final List<String> pTestDevices) {
		mTestDevices = pTestDevices;
	}

	public static final class Builder {

		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(final String pDeviceId) {
			mTestDevices.add(pDeviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(mTestDevices);
		}
	}
}
