/*
 * Drives the game-over screen by tapping its four stacked buttons and checks what each one starts.
 * Quit returns to the intro, play again starts a new round, submit sends the score and opens the
 * hall_of_fame leaderboard, and my cards opens the achievements. The submission tests cover a
 * success (which stores the running total and unlocks score and total cards), a failed submission
 * that shows an error dialog, and connection failures with and without a resolution. Started
 * intents are read in order through Screens.next, so any extra intent shows up as a failed null
 * check.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.quareza.basketballlegends.utils.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	/**
	 * Camera coordinates: every button shares the centre x 408 and differs only in the y of its
	 * middle, from submit at the top to quit at the bottom.
	 */
	private static final float X = 408, SUBMIT = 120, CARDS = 200, PLAY_AGAIN = 280, QUIT = 360;

	@Test
	public void showsTheScoreAndQuitsOrPlaysAgain() {
		final GameOverActivity gameOver = Screens.start(GameOverActivity.class, 2600);
		assertTrue(Screens.texts(gameOver).contains("Your score 2600"));
		Screens.tap(gameOver, X, QUIT);
		assertEquals(".IntroActivity", Screens.nextActivity());
		Screens.tap(gameOver, X, PLAY_AGAIN);
		assertEquals(".MainActivity", Screens.nextActivity());
		assertTrue(gameOver.isFinishing());
	}

	@Test
	public void submitsTheScoreUnlocksItsCardsAndOpensTheLeaderboard() {
		final GameOverActivity gameOver = Screens.start(GameOverActivity.class, 4321);
		Screens.tap(gameOver, X, SUBMIT);
		final List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		assertEquals(1, dialogs.size());
		// The only dialog shown is the loading progress dialog, and by this point it has been
		// dismissed again.
		assertEquals("Loading…", shadowOf((ProgressDialog) dialogs.get(0)).getMessage().toString());
		assertFalse(dialogs.get(0).isShowing());
		assertTrue(Screens.texts(gameOver).contains("Leaderboards"));
		assertFalse(Screens.texts(gameOver).contains("Submit score"));
		final Intent board = Screens.next();
		assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, board.getAction());
		assertEquals("hall_of_fame", board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		// The submitted 4321 must be among the scores the leaderboard intent carries, as a long.
		assertTrue(((List<?>) board.getSerializableExtra(Leaderboards.EXTRA_SCORES)).contains(4321L));
		// "Leaderboards" opens the board again without submitting the score a second time.
		Screens.tap(gameOver, X, SUBMIT);
		assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, Screens.next().getAction());
		// On fresh preferences the stored total after one submission equals the score, which shows
		// the second tap did not add it again.
		assertEquals(4321, gameOver.getSharedPreferences(Constants.preferencesName, 0).getInt("total_score", 0));
		Screens.tap(gameOver, X, CARDS);
		final List<String> unlocked = Screens.next().getStringArrayListExtra(Achievements.EXTRA_UNLOCKED_IDS);
		// 4321 reaches the 1000, 2500 and 4000 score cards and, as a running total, the 3000 total
		// card.
		for (String key : new String[] { "card_score_1000", "card_score_2500", "card_score_4000", "card_total_3000" }) {
			assertTrue(key, unlocked.contains(key));
		}
	}

	@Test
	public void showsAnErrorAndNoLeaderboardWhenTheSubmissionFails() {
		final GameOverActivity gameOver = Screens.start(GameOverActivity.class, 2600);
		// Makes the next score submission end with a reconnect-required status instead of success.
		Leaderboards.setNextSubmitStatus(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
		Screens.tap(gameOver, X, SUBMIT);
		final AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(error instanceof ProgressDialog);
		assertTrue(error.isShowing());
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertEquals(gameOver.getString(R.string.connection_error), shadowOf(error).getMessage().toString());
		// The first shown dialog, the loading one, is closed while the error stays up; no
		// leaderboard opens and the button keeps its submit label.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertNull(Screens.next());
		assertTrue(Screens.texts(gameOver).contains("Submit score"));
	}

	@Test
	public void startsTheResolutionOfAFailedConnectionOnceThenSubmits() {
		final GameOverActivity gameOver = Screens.start(GameOverActivity.class, 2600);
		final ShadowActivity shadow = shadowOf(gameOver);
		// A failure carrying a pending intent has a resolution, so the first submit starts that
		// intent for a result.
		GoogleApiClient.setNextConnectionFailure(resolvable());
		Screens.tap(gameOver, X, SUBMIT);
		assertEquals("resolve.SIGN_IN", Screens.next().getAction());
		final ShadowActivity.IntentSenderRequest request = shadow.getLastIntentSenderRequest();
		// A second failure while the first resolution is pending must not start another one: the
		// last request stays the same object and no intent is started.
		GoogleApiClient.setNextConnectionFailure(resolvable());
		Screens.tap(gameOver, X, SUBMIT);
		assertSame(request, shadow.getLastIntentSenderRequest());
		assertNull(Screens.next());
		// Reporting RESULT_OK for the resolution request and then running the looper lets the
		// screen connect and go on to submit, which opens the leaderboard.
		shadow.callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
		Screens.run(0);
		assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, Screens.next().getAction());
	}

	@Test
	public void startsNothingWhenAFailedConnectionHasNoResolution() {
		final GameOverActivity gameOver = Screens.start(GameOverActivity.class, 2600);
		// Without a pending intent the failure has no resolution, so nothing is started and not
		// even the loading dialog appears.
		GoogleApiClient.setNextConnectionFailure(new ConnectionResult(7, null));
		Screens.tap(gameOver, X, SUBMIT);
		assertNull(shadowOf(gameOver).getLastIntentSenderRequest());
		assertNull(Screens.next());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void myCardsConnectsWhenNeededAndOpensTheAchievements() {
		final GameOverActivity gameOver = Screens.start(GameOverActivity.class, 0);
		// Unlocks a card before any tap, so the achievements intent must list it whether or not
		// the screen first had to connect.
		Games.Achievements.unlock(null, "card_total_100000");
		// The first tap may have to connect and the second reuses the connection; each must open
		// exactly one achievements intent.
		for (int i = 0; i < 2; i++) {
			Screens.tap(gameOver, X, CARDS);
			final Intent achievements = Screens.next();
			assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, achievements.getAction());
			assertTrue(achievements.getStringArrayListExtra(Achievements.EXTRA_UNLOCKED_IDS).contains("card_total_100000"));
		}
		assertNull(Screens.next());
	}

	/**
	 * Builds a connection failure whose resolution is an immutable pending intent for the
	 * resolve.SIGN_IN action, which the tests then find in the started intent.
	 */
	private static ConnectionResult resolvable() {
		return new ConnectionResult(4, PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
				new Intent("resolve.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE));
	}
}
