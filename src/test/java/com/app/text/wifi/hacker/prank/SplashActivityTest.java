/*
 * Steps the main looper's virtual clock through the splash screen. The InterstitialAd stub fails
 * its load straight away, and the splash must then start WifiListScanning exactly once, at 3 s and
 * not before, and finish itself.
 */
package com.app.text.wifi.hacker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void handsOnToMainScreenOnce3sAfterFailedAdLoad() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());

		looper.idleFor(Duration.ofMillis(2900));
		// At 2.9 s nothing has started yet.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// 200 ms more passes the 3 s mark.
		looper.idleFor(Duration.ofMillis(200));
		assertEquals(WifiListScanning.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// the 10 s timer fires later and starts nothing more
		looper.idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
