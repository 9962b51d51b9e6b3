/*
 * Checks the card album: the card numbers stored as a comma list in preferences become sprites
 * laid out in two rows, and a touch opens the game-over screen exactly once. With no stored cards,
 * the album shows only the no-cards text.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quareza.basketballlegends.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowCardsActivityTest {

	@Test
	public void showsTheStoredCardsInTwoRowsAndATouchOpensTheGameOverScreen() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.preferencesName, Context.MODE_PRIVATE)
				.edit().putString("cards", "1,5,6,10").commit();
		final ShowCardsActivity album = Screens.start(ShowCardsActivity.class, 2600);
		final ArrayList<String> shown = new ArrayList<>();
		for (AnimatedSprite card : Screens.sprites(album)) {
			shown.add(card.getCurrentTileIndex() + "@" + (int) card.getX() + "," + (int) card.getY());
		}
		// Card n shows tile n-1; with four cards, the first two share y 10 and the last two y 230,
		// at x 55 and 655.
		assertEquals(Arrays.asList("0@55,10", "4@655,10", "5@55,230", "9@655,230"), shown);
		// The album with cards shows no text at all.
		assertTrue(Screens.texts(album).isEmpty());
		Screens.tap(album, 700, 400);
		CardsActivityTest.assertGameOver(2600);
		assertTrue(album.isFinishing());
		assertNull(Screens.next()); // one game over screen for the press and the release
	}

	@Test
	public void showsTheNoCardsMessageWithoutStoredCards() {
		final ShowCardsActivity album = Screens.start(ShowCardsActivity.class, 0);
		// Without a cards preference, the only visible text is the no-cards message and no sprite
		// is attached.
		assertEquals(Arrays.asList(album.getString(R.string.still_no_cards)), Screens.texts(album));
		assertTrue(Screens.sprites(album).isEmpty());
	}
}
