package com.quareza.basketballlegends.gamecomponents;

import android.content.SharedPreferences;

import com.quareza.basketballlegends.utils.Card;
import com.quareza.basketballlegends.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Awards the cards a score earns and shows them. A single card is earned by one game's score, an
 * accumulated card by the total of all submitted scores. The held cards are kept in the preference
 * "cards" as a comma-separated list of card ids, and each one also under its own key.
 */
public class CardManager {

	/**
	 * Preference with the comma-separated ids of the held cards
	 */
	public static final String PREF_CARDS = "cards";

	/**
	 * Preference with the total of all submitted scores
	 */
	public static final String PREF_TOTAL_SCORE = "total_score";

	/**
	 * The ten cards, in the order of their tiles in cards.png
	 */
	private static final Card[] CARDS = {
		// id, accumulated, one time, threshold, card index, key
		card("1", false, true, 1000, 0, "card_score_1000"),
		card("2", false, true, 2500, 1, "card_score_2500"),
		card("3", false, true, 4000, 2, "card_score_4000"),
		card("4", false, true, 6000, 3, "card_score_6000"),
		card("5", false, true, 8000, 4, "card_score_8000"),
		card("6", true, true, 3000, 5, "card_total_3000"),
		card("7", true, true, 10000, 6, "card_total_10000"),
		card("8", true, true, 25000, 7, "card_total_25000"),
		card("9", true, true, 50000, 8, "card_total_50000"),
		card("10", true, true, 100000, 9, "card_total_100000")
	};

	SharedPreferences mPrefs;
	Scene mScene;
	VertexBufferObjectManager mVertexBufferObjectManager;
	TiledTextureRegion mCardsTextureRegion;

	/**
	 * Cards awarded by submitScoreAndShowFirstCard, and the next one to show
	 */
	ArrayList<Card> mCardsToShow = new ArrayList<Card>();
	int mNextCard = 0;
	AnimatedSprite mShownCard = null;

	public CardManager(SharedPreferences pPrefs) {
		mPrefs = pPrefs;
	}

	/**
	 * The font is not used: the card tiles carry their own labels.
	 */
	public CardManager(SharedPreferences pPrefs, Scene pScene, VertexBufferObjectManager pVertexBufferObjectManager,
			TiledTextureRegion pCardsTextureRegion, Font pFont) {
		mPrefs = pPrefs;
		mScene = pScene;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mCardsTextureRegion = pCardsTextureRegion;
	}

	private static Card card(String pCardId, boolean pAccumulated, boolean pOneTime, int pThreshold,
			int pCardIndex, String pKey) {
		Card card = new Card();
		card.setCardId(pCardId);
		card.setAccumulated(pAccumulated);
		card.setOneTime(pOneTime);
		card.setThreshold(pThreshold);
		card.setCardIndex(pCardIndex);
		card.setKey(pKey);
		return card;
	}

	/**
	 * Adds the score to the total and stores the cards it earns.
	 * 
	 * @param pScore The score of the game
	 * @return ArrayList<Card> The awarded cards, in the order of the table
	 */
	public ArrayList<Card> submitScoreAndReturnCards(int pScore) {
		ArrayList<Card> awarded = new ArrayList<Card>();
		SharedPreferences.Editor editor = mPrefs.edit();

		int total = mPrefs.getInt(PREF_TOTAL_SCORE, 0) + pScore;
		editor.putInt(PREF_TOTAL_SCORE, total);

		String held = "";
		for (Card card : CARDS) {
			boolean isHeld = mPrefs.getBoolean(card.getKey(), false);
			int reached = card.isAccumulated() ? total : pScore;
			if (reached >= card.getThreshold() && !(card.isOneTime() && isHeld)) {
				awarded.add(card);
				editor.putBoolean(card.getKey(), true);
				isHeld = true;
			}
			if (isHeld)
				held = held.isEmpty() ? card.getCardId() : held + "," + card.getCardId();
		}

		// Nothing is stored while no card is held, so the album shows its "no cards" message.
		if (!held.isEmpty())
			editor.putString(PREF_CARDS, held);
		editor.commit();
		return awarded;
	}

	/**
	 * Submits the score and shows the first awarded card, centred on the screen.
	 * 
	 * @param pScore The score of the game
	 * @return int How many cards there are to show
	 */
	public int submitScoreAndShowFirstCard(int pScore) {
		mCardsToShow = submitScoreAndReturnCards(pScore);
		mNextCard = 0;
		showNextCard();
		return mCardsToShow.size();
	}

	/**
	 * Replaces the shown card with the next awarded one.
	 * 
	 * @return boolean false when no card is left to show
	 */
	public boolean showNextCard() {
		if (mNextCard >= mCardsToShow.size())
			return false;

		if (mShownCard != null)
			mScene.detachChild(mShownCard);

		mShownCard = new AnimatedSprite((Constants.CAMERA_WIDTH - mCardsTextureRegion.getWidth()) / 2,
				(Constants.CAMERA_HEIGHT - mCardsTextureRegion.getHeight()) / 2,
				mCardsTextureRegion.deepCopy(), mVertexBufferObjectManager);
		mShownCard.setCurrentTileIndex(mCardsToShow.get(mNextCard).getCardIndex());
		mScene.attachChild(mShownCard);
		mNextCard++;
		return true;
	}

	/**
	 * Draws card i at x, y when it is held.
	 * 
	 * @param pCards The ids of the held cards
	 */
	public void showCard(float pX, float pY, int pIndex, String[] pCards) {
		Card card = CARDS[pIndex];
		if (Arrays.asList(pCards).contains(card.getCardId())) {
			AnimatedSprite sprite = new AnimatedSprite(pX, pY, mCardsTextureRegion.deepCopy(), mVertexBufferObjectManager);
			sprite.setCurrentTileIndex(card.getCardIndex());
			mScene.attachChild(sprite);
		}
	}
}
