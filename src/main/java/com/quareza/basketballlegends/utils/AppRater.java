package com.quareza.basketballlegends.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.quareza.basketballlegends.R;

/**
 * Asks the player to rate the game once it has been launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch.
 */
public class AppRater {

	/**
	 * Days since the first launch before asking
	 */
	public static final int DAYS_UNTIL_PROMPT = 3;

	/**
	 * Launches before asking
	 */
	public static final int LAUNCHES_UNTIL_PROMPT = 7;

	/**
	 * Name of the rater's own shared preferences and of its entries
	 */
	public static final String PREFERENCES_NAME = "apprater";
	public static final String PREF_DONT_SHOW_AGAIN = "dontshowagain";
	public static final String PREF_LAUNCH_COUNT = "launch_count";
	public static final String PREF_DATE_FIRST_LAUNCH = "date_firstlaunch";

	/**
	 * Counts this launch and asks for a rating when it is time.
	 * 
	 * @param pContext The launching activity
	 */
	public static void app_launched(Context pContext) {
		SharedPreferences prefs = pContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(PREF_DONT_SHOW_AGAIN, false))
			return;

		SharedPreferences.Editor editor = prefs.edit();

		long launchCount = prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
		editor.putLong(PREF_LAUNCH_COUNT, launchCount);

		long dateFirstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCH, 0);
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong(PREF_DATE_FIRST_LAUNCH, dateFirstLaunch);
		}
		editor.commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= dateFirstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
			showRateDialog(pContext, editor);
	}

	/**
	 * "Rate" opens the game's store page and stops asking, "Later" closes the dialog, "No, thanks"
	 * stops asking.
	 */
	private static void showRateDialog(final Context pContext, final SharedPreferences.Editor pEditor) {
		new AlertDialog.Builder(pContext)
		.setTitle(I18nMessages.translate(R.string.rate_title))
		.setMessage(I18nMessages.translate(R.string.rate_message))
		.setPositiveButton(I18nMessages.translate(R.string.rate_now), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pEditor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
				pEditor.commit();
				pContext.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + pContext.getPackageName())));
				dialog.dismiss();
			}
		})
		.setNeutralButton(I18nMessages.translate(R.string.rate_later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setNegativeButton(I18nMessages.translate(R.string.rate_never), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pEditor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
				pEditor.commit();
				dialog.dismiss();
			}
		})
		.show();
	}
}
