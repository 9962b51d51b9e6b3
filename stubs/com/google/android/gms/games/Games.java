// Stand-in for the Play services class com.google.android.gms.games.Games: the entry points the
// game uses, kept in memory on this device.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

	public static final Api API = new Api("Games.API");

	public static final Achievements Achievements = new Achievements();

	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}
}
