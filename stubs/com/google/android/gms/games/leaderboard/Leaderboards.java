// Stand-in for the Play services interface com.google.android.gms.games.leaderboard.Leaderboards:
// submitted scores are kept in memory per board, and the leaderboard screen is an intent carrying
// them; a test can make the next submission answer another status.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Leaderboards {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.standin.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
	public static final String EXTRA_SCORES = "scores";

	public interface SubmitScoreResult extends Result {
	}

	/** Test hook: when not null, the next submission answers this status code. */
	private static Integer sNextSubmitStatus;

	private final HashMap<String, ArrayList<Long>> mScores = new HashMap<String, ArrayList<Long>>();

	/**
	 * For tests only: makes the next submitScoreImmediate answer this status code (and store
	 * nothing unless it is STATUS_OK). Used once.
	 */
	public static void setNextSubmitStatus(final int pStatusCode) {
		sNextSubmitStatus = pStatusCode;
	}

	/**
	 * Stores the score (best first) when the client is connected; the answer is STATUS_OK then,
	 * STATUS_CLIENT_RECONNECT_REQUIRED otherwise.
	 */
	public PendingResult<SubmitScoreResult> submitScoreImmediate(final GoogleApiClient pClient, final String pLeaderboardId, final long pScore) {
		int statusCode = pClient.isConnected() ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED;
		if (sNextSubmitStatus != null) {
			statusCode = sNextSubmitStatus;
			sNextSubmitStatus = null;
		}
		if (statusCode == GamesStatusCodes.STATUS_OK) {
			ArrayList<Long> scores = mScores.computeIfAbsent(pLeaderboardId, k -> new ArrayList<Long>());
			scores.add(pScore);
			Collections.sort(scores, Collections.reverseOrder());
		}
		final Status status = new Status(statusCode);
		return new PendingResult<SubmitScoreResult>(() -> status);
	}

	public Intent getLeaderboardIntent(final GoogleApiClient pClient, final String pLeaderboardId) {
		ArrayList<Long> scores = mScores.containsKey(pLeaderboardId) ? mScores.get(pLeaderboardId) : new ArrayList<Long>();
		return new Intent(ACTION_SHOW_LEADERBOARD)
				.putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId)
				.putExtra(EXTRA_SCORES, new ArrayList<Long>(scores));
	}
}
