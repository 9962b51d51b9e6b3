package com.quareza.basketballlegends.utils;

import android.content.res.Resources;

public class I18nMessages {
	
	/**
	 * Resources to use
	 */
	public static Resources mResources;
	
	/**
	 * Get the string definition from the R.string.id
	 * 
	 * @param id The id of the string to translate
	 * @return String The translated text
	 */
	public static String translate(int id){
		// mResources must be set before any call. The styled text is returned as a plain String.
		return mResources.getText(id).toString();
	}
	
}
