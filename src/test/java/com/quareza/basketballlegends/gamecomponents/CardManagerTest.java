/*
 * Checks which cards CardManager hands out for submitted scores and what it stores in
 * SharedPreferences. Each submission builds a new CardManager on the same preferences, so held
 * cards and the running total must come from the stored values alone.
 */
package com.quareza.basketballlegends.gamecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.quareza.basketballlegends.utils.Card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardManagerTest {

	@Test
	public void givesEachCardAtItsThresholdAndNotBelow() {
		// Each row holds the card id, its key, its score threshold, and whether it counts the
		// accumulated total rather than a single game.
		final Object[][] table = {
				{ "1", "card_score_1000", 1000, false }, { "2", "card_score_2500", 2500, false },
				{ "3", "card_score_4000", 4000, false }, { "4", "card_score_6000", 6000, false },
				{ "5", "card_score_8000", 8000, false }, { "6", "card_total_3000", 3000, true },
				{ "7", "card_total_10000", 10000, true }, { "8", "card_total_25000", 25000, true },
				{ "9", "card_total_50000", 50000, true }, { "10", "card_total_100000", 100000, true } };
		for (Object[] card : table) {
			// Each card gets its own preferences file, so the total and the held cards left from
			// earlier rows can't affect it.
			final SharedPreferences prefs = prefs("cards" + card[0]);
			final int threshold = (Integer) card[2];
			assertFalse(submit(prefs, threshold - 1).contains(card[0] + ":" + card[1]));
			// a single card needs one game at the threshold, an accumulated one only the total
			assertTrue(submit(prefs, (Boolean) card[3] ? 1 : threshold).contains(card[0] + ":" + card[1]));
		}
	}

	@Test
	public void givesAOneTimeCardOnceAndStoresTheHeldCards() {
		final SharedPreferences prefs = prefs("once");
		// Trace: 999 gives nothing and stores no list. 1000 gives card 1. A second 1000 gives
		// nothing, because card 1 is held. 2500 gives card 2, and the total of 5499 passes 3000
		// for card 6. A further 2500 gives nothing, leaving a total of 999 + 1000 + 1000 + 2500 +
		// 2500 = 7999.
		assertEquals(Arrays.asList(), submit(prefs, 999));
		assertNull(prefs.getString("cards", null));
		assertEquals(Arrays.asList("1:card_score_1000"), submit(prefs, 1000));
		assertEquals("1", prefs.getString("cards", null));
		assertEquals(Arrays.asList(), submit(prefs, 1000));
		assertEquals(Arrays.asList("2:card_score_2500", "6:card_total_3000"), submit(prefs, 2500));
		assertEquals(Arrays.asList(), submit(prefs, 2500));
		assertEquals("1,2,6", prefs.getString("cards", null));
		assertEquals(7999, prefs.getInt("total_score", 0));
	}

	private static List<String> submit(final SharedPreferences pPrefs, final int pScore) {
		return ids(new CardManager(pPrefs).submitScoreAndReturnCards(pScore));
	}

	private static SharedPreferences prefs(final String pName) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(pName, Context.MODE_PRIVATE);
	}

	/**
	 * Turns each card into "id:key" so that whole lists can be compared with assertEquals.
	 */
	private static List<String> ids(final ArrayList<Card> pCards) {
		final List<String> ids = new ArrayList<>();
		for (Card card : pCards) {
			ids.add(card.getCardId() + ":" + card.getKey());
		}
		return ids;
	}
}
