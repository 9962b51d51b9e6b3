// Stand-in for the Play services interface com.google.android.gms.games.achievement.Achievements:
// unlocked ids are kept in memory, and the achievements screen is an intent carrying them.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class Achievements {

	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.standin.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_UNLOCKED_IDS = "unlocked_ids";

	private final ArrayList<String> mUnlockedIds = new ArrayList<String>();

	public void unlock(final GoogleApiClient pClient, final String pId) {
		if (!mUnlockedIds.contains(pId))
			mUnlockedIds.add(pId);
	}

	public Intent getAchievementsIntent(final GoogleApiClient pClient) {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS).putStringArrayListExtra(EXTRA_UNLOCKED_IDS, new ArrayList<String>(mUnlockedIds));
	}
}
