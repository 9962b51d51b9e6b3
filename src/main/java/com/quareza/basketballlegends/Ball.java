package com.quareza.basketballlegends;

/**
 * Plain mutable state holder for one ball. The fields are package-visible, so code in this package
 * can change them without the setters. Nothing here keeps the flags consistent with each other.
 * Every field starts false or zero until something sets it.
 */
public class Ball {
	boolean launched = false;
	boolean ground = false;
	int position = 0;
	boolean mikasa = false;
	float distance = 0.0f;
	boolean redUp = false;
	boolean redDown = false;
	boolean scored = false;
	/**
	 * @return the scored
	 */
	public boolean isScored() {
		return scored;
	}
	/**
	 * @param scored the scored to set
	 */
	public void setScored(boolean scored) {
		this.scored = scored;
	}
	/**
	 * @return the launched
	 */
	public boolean isLaunched() {
		return launched;
	}
	/**
	 * @param launched the launched to set
	 */
	public void setLaunched(boolean launched) {
		this.launched = launched;
	}
	/**
	 * @return the redDown
	 */
	public boolean isRedDown() {
		return redDown;
	}
	/**
	 * @param redDown the redDown to set
	 */
	public void setRedDown(boolean redDown) {
		this.redDown = redDown;
	}
	/**
	 * @return the redUp
	 */
	public boolean isRedUp() {
		return redUp;
	}
	/**
	 * @param redUp the redUp to set
	 */
	public void setRedUp(boolean redUp) {
		this.redUp = redUp;
	}
	/**
	 * @return the ground
	 */
	public boolean isGround() {
		return ground;
	}
	/**
	 * @param ground the ground to set
	 */
	public void setGround(boolean ground) {
		this.ground = ground;
	}
	/**
	 * @return the mikasa
	 */
	public boolean isMikasa() {
		return mikasa;
	}
	/**
	 * @param mikasa the mikasa to set
	 */
	public void setMikasa(boolean mikasa) {
		this.mikasa = mikasa;
	}
	/**
	 * @return the distance
	 */
	public float getDistance() {
		return distance;
	}
	/**
	 * @param distance the distance to set
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}
	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}
	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	
}
