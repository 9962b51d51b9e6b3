/*
 * Checks the promo screen: it shows only the more-games text, and a touch anywhere opens the
 * game-over screen once, with the score the promo received, and finishes the promo.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesActivityTest {

	@Test
	public void showsThePromoAndATouchGoesOnToTheGameOverScreen() {
		final MoreGamesActivity promo = Screens.start(MoreGamesActivity.class, 2600);
		assertEquals(Arrays.asList(promo.getString(R.string.more_games)), Screens.texts(promo));
		Screens.tap(promo, 100, 100);
		CardsActivityTest.assertGameOver(2600);
		assertTrue(promo.isFinishing());
	}
}
