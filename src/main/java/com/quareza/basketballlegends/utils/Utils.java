package com.quareza.basketballlegends.utils;

import java.util.Locale;

/**
 * Small helpers for colours, distances and times.
 */
public class Utils {

	/**
	 * Converts a "rrggbb" colour to OpenGL components.
	 * 
	 * @param pHex The colour as six hexadecimal digits, without '#'
	 * @return double[] The red, green and blue components, each from 0 to 1
	 */
	public static double[] HexToOpenGL(String pHex) {
		double[] color = new double[3];
		for (int i = 0; i < 3; i++)
			color[i] = Integer.parseInt(pHex.substring(i * 2, i * 2 + 2), 16) / 255.0;
		return color;
	}

	/**
	 * Distance between two points
	 * 
	 * @return float The distance in pixels
	 */
	public static float distance(float pX1, float pY1, float pX2, float pY2) {
		float dx = pX2 - pX1;
		float dy = pY2 - pY1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Formats a time as minutes and seconds, e.g. 30000 gives "00:30" and 75500 gives "01:15".
	 * 
	 * @param pMilliseconds The time in milliseconds
	 * @return String The time as "MM:SS"
	 */
	public static String formatTime(long pMilliseconds) {
		long seconds = pMilliseconds / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
