/*
 * Checks the card-reveal screen. For a score that earns cards, it shows one card sprite per touch
 * in earning order, and only after the last card does it open the game-over screen with the same
 * score. For a score that earns none, it forwards at once. assertGameOver is shared with the other
 * screen tests.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardsActivityTest {

	@Test
	public void showsEachEarnedCardOnATouchThenTheGameOverScreen() {
		// 4321 earns cards 1, 2, 3 (tiles 0, 1, 2) and, as the first total, card 6 (tile 5)
		final CardsActivity cards = Screens.start(CardsActivity.class, 4321);
		// Each pass sees exactly one card and no started activity yet; the tap at the camera
		// centre then moves on, and the fourth tap reaches the game-over screen.
		for (int tile : new int[] { 0, 1, 2, 5 }) {
			final ArrayList<AnimatedSprite> shown = Screens.sprites(cards);
			assertEquals(1, shown.size());
			assertEquals(tile, shown.get(0).getCurrentTileIndex());
			assertFalse(cards.isFinishing());
			assertNull(Screens.next());
			Screens.tap(cards, 408, 240);
		}
		assertGameOver(4321);
		assertTrue(cards.isFinishing());
	}

	@Test
	public void goesStraightToTheGameOverScreenWhenNoCardIsEarned() {
		final CardsActivity cards = Screens.start(CardsActivity.class, 999);
		assertGameOver(999);
		assertTrue(cards.isFinishing());
		assertTrue(Screens.sprites(cards).isEmpty());
	}

	/**
	 * Consumes the next started intent and then requires that none follows, so a screen that opens
	 * the game-over screen twice fails here; the -1 default also fails a missing score.
	 */
	static void assertGameOver(final int pScore) {
		final Intent intent = Screens.next();
		assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(pScore, intent.getIntExtra("score", -1));
		assertNull(Screens.next());
	}
}
