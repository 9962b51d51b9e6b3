/*
 * Checks that the intro, game-over and card-album screens each show one visible AdView banner when
 * the app is not pro and ads are on, and none otherwise. Each test sets the static flags in
 * Constants, starts the three screens through Screens.start, and walks each content view tree
 * counting visible AdViews. restore puts the flags back after every test.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.quareza.basketballlegends.utils.Constants;

import org.andengine.ui.activity.BaseGameActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

	/**
	 * Captured when the class loads, before any test changes them, so restore returns the flags to
	 * their first values.
	 */
	private static final boolean IS_PRO = Constants.isPro, SHOW_ADS = Constants.showAds;

	@After
	public void restore() {
		Constants.isPro = IS_PRO;
		Constants.showAds = SHOW_ADS;
	}

	@Test
	public void theIntroGameOverAndAlbumScreensCarryABanner() {
		Constants.isPro = false;
		Constants.showAds = true;
		assertEquals("1 1 1", banners());
	}

	@Test
	public void noScreenCarriesABannerWhenProOrWhenAdsAreOff() {
		Constants.isPro = true;
		assertEquals("0 0 0", banners());
		Constants.isPro = false;
		Constants.showAds = false;
		assertEquals("0 0 0", banners());
	}

	/**
	 * Builds the counts as "intro gameover album", so "1 0 1" would mean the game-over screen
	 * lacks its banner; the game-over and album screens are started with a score of 0.
	 */
	private static String banners() {
		return count(Screens.start(IntroActivity.class, null)) + " " + count(Screens.start(GameOverActivity.class, 0))
				+ " " + count(Screens.start(ShowCardsActivity.class, 0));
	}

	private static int count(final BaseGameActivity pActivity) {
		return count(pActivity.findViewById(android.R.id.content));
	}

	private static int count(final View pView) {
		// A hidden or gone AdView adds nothing, but the walk still descends into every ViewGroup,
		// so nested banners are counted too.
		int count = pView instanceof AdView && pView.getVisibility() == View.VISIBLE ? 1 : 0;
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				count += count(((ViewGroup) pView).getChildAt(i));
			}
		}
		return count;
	}
}
