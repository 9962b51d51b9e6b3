/*
 * Checks with Robolectric that the splash screen opens IntroActivity and finishes itself, either
 * when its timer runs out or at once on a tap, and that a tap opens the intro only once.
 */
package com.quareza.basketballlegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Test
	public void opensTheIntroAfterItsDuration() {
		final SplashScreenActivity splash = Screens.start(SplashScreenActivity.class, null);
		// The two steps bracket the timer: nothing is open after 2.5 of Screens.run's time, and
		// the intro is open after 3.5.
		Screens.run(2.5);
		assertNull(Screens.next());
		Screens.run(1);
		assertEquals(".IntroActivity", Screens.nextActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void opensTheIntroAtOnceOnATouchAndOnlyOnce() {
		final SplashScreenActivity splash = Screens.start(SplashScreenActivity.class, null);
		Screens.tap(splash, 100, 100);
		assertEquals(".IntroActivity", Screens.nextActivity());
		assertTrue(splash.isFinishing());
		// The timer's 3.5 has passed by here, so a second start would show up as a pending screen.
		Screens.run(3.5); // neither the release nor the timer opens another
		assertNull(Screens.next());
	}
}
