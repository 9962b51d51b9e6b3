package com.quareza.basketballlegends.utils;

/**
 * Plain holder for a card's settings. Unset fields stay false, 0 or null. key names its
 * shared-preference entry.
 */
public class Card {
	/**
	 * Number for identify the card
	 */
	private String card_id;
	
	/**
	 * If the card is activated through accumulation
	 */
	private boolean accumulated;
	
	/**
	 * If the card is activated only one time
	 */
	private boolean one_time;
	
	/**
	 * The threshold for the card accumulation
	 */
	private int threshold;
	
	/**
	 * Card graphic index
	 */
	private int card_index;
	
	/**
	 * The key for the preference card element
	 */
	private String key;

	public boolean isAccumulated() {
		return accumulated;
	}

	public void setAccumulated(boolean pAccumulated) {
		accumulated = pAccumulated;
	}

	public boolean isOneTime() {
		return one_time;
	}

	public void setOneTime(boolean pOneTime) {
		one_time = pOneTime;
	}

	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int pThreshold) {
		threshold = pThreshold;
	}

	public String getCardId() {
		return card_id;
	}

	public void setCardId(String pCard_id) {
		card_id = pCard_id;
	}

	public int getCardIndex() {
		return card_index;
	}

	public void setCardIndex(int pCard_index) {
		card_index = pCard_index;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String pKey) {
		key = pKey;
	}
}
