/*
 * Drives the moves between screens with no catalog server running. Each test builds an activity,
 * clicks a view or presses back, then reads what the app asked to start from the shadow
 * application's queue, which nextStarted pops one intent at a time.
 */
package com.app.text.wifi.hacker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	static final String OWN = "com.app.text.wifi.hacker.prank";
	Application app = RuntimeEnvironment.getApplication();

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void startOpensWifiListAndBackOpensExitScreen() {
		WifiListScanning main = Robolectric.buildActivity(WifiListScanning.class).setup().get();
		main.findViewById(R.id.start).performClick();
		// The start button opens WifiList.
		assertEquals(WifiList.class.getName(), nextStarted().getComponent().getClassName());

		main.onBackPressed();
		assertEquals(ExitActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Back on the main screen opens the exit screen and also finishes the main screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void rateOpensStorePageOrWebPageWithoutStore() {
		WifiListScanning main = Robolectric.buildActivity(WifiListScanning.class).setup().get();
		main.findViewById(R.id.rate_app).performClick();
		assertEquals("market://details?id=" + OWN, nextStarted().getData().toString());

		// A browser is registered only for the http store URL.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + OWN));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(app).checkActivities(true);
		main.findViewById(R.id.rate_app).performClick();
		assertEquals(web.getData(), nextStarted().getData());
	}

	@Test
	public void exitScreenBackStaysMoreOpensDeveloperPageNoGoesBack() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		exit.onBackPressed();
		// Back on the exit screen keeps it open.
		assertFalse(exit.isFinishing());

		exit.findViewById(R.id.rate).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio",
				nextStarted().getData().toString());

		exit.findViewById(R.id.close).performClick();
		// The close button returns to the main screen and finishes the exit screen.
		assertEquals(WifiListScanning.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void exitScreenYesEndsTheProcess() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		int[] status = { -1 };
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so the test can still restore the old manager.
		// checkExit records the status and throws, so System.exit cannot end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit refused in the test");
			}
		});
		try {
			exit.findViewById(R.id.yes).performClick();
			// Reached only if the click returned without calling System.exit.
			fail("System.exit was not called");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals(0, status[0]);
		// The exception stops the click handler at System.exit, so the process kill must already
		// have happened before it.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
