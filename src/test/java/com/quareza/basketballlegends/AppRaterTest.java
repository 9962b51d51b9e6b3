/*
 * Robolectric tests of the rating prompt. Each test seeds the "apprater" preferences with a launch
 * count and a first-launch time, so the next launch lands at or just short of the thresholds. The
 * tests expect starting IntroActivity to count one launch as well.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quareza.basketballlegends.utils.AppRater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
	 */
	private static final long DAYS = 3L * 24 * 60 * 60 * 1000;

	@Test
	public void asksOnTheSeventhLaunchAfterThreeDaysAndRateOpensTheMarket() {
		// Six stored launches plus the one from starting IntroActivity make 7, and the first
		// launch is exactly three days ago, so both limits are met.
		launched(6, System.currentTimeMillis() - DAYS);
		Screens.start(IntroActivity.class, null);
		final AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		assertEquals(rate.getContext().getString(R.string.rate_title), shadowOf(rate).getTitle().toString());
		click(rate, DialogInterface.BUTTON_POSITIVE);
		final Intent market = Screens.next();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.quareza.basketballlegends", market.getDataString());
		assertFalse(rate.isShowing());
		// Rate also stops any later prompt.
		assertTrue(prefs().getBoolean("dontshowagain", false));
	}

	@Test
	public void doesNotAskBeforeSevenLaunchesAndThreeDays() {
		final long before = System.currentTimeMillis();
		final IntroActivity intro = Screens.start(IntroActivity.class, null);
		assertEquals(1, prefs().getLong("launch_count", 0));
		final long first = prefs().getLong("date_firstlaunch", 0);
		assertTrue(first >= before && first <= System.currentTimeMillis());
		// Five launches ten days ago: this launch makes 6, one short of 7, so no dialog despite
		// the date.
		launched(5, System.currentTimeMillis() - 10 * DAYS);
		AppRater.app_launched(intro);
		// This launch makes 7, but the first launch is one minute short of three days, so there is
		// still no dialog.
		launched(6, System.currentTimeMillis() - DAYS + 60000);
		AppRater.app_launched(intro);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(7, prefs().getLong("launch_count", 0));
	}

	@Test
	public void laterAsksAgainButNoThanksNever() {
		launched(6, System.currentTimeMillis() - DAYS);
		final IntroActivity intro = Screens.start(IntroActivity.class, null);
		// Later only dismisses, so the next launch (count 8) asks again.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		AppRater.app_launched(intro);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// After No thanks, both launches return early, so only two dialogs are ever shown and no
		// market intent is started.
		AppRater.app_launched(intro);
		Screens.start(IntroActivity.class, null);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertNull(Screens.next());
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}

	private static void launched(final long pCount, final long pFirst) {
		// commit writes synchronously, so the next launch reads these values.
		prefs().edit().putLong("launch_count", pCount).putLong("date_firstlaunch", pFirst).commit();
	}

	private static void click(final AlertDialog pDialog, final int pWhich) {
		assertTrue(pDialog.isShowing());
		pDialog.getButton(pWhich).performClick();
		Screens.run(0);
	}
}
