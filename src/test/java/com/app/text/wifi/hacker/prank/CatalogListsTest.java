/*
 * Checks the app's two lists of other apps against a catalog served by CatalogServer. Each test
 * writes the catalog, starts the server, builds WifiListScanning or ExitActivity, then waits with
 * Wait.until while the app fetches on its own threads. The checks cover leaving out this app's own
 * package, showing each other app once, when the gift panels appear and which store page each tap
 * opens. serve must run before the activity is built, and stop() shuts the server after every test
 * so the next test can bind port 80 again.
 */
package com.app.text.wifi.hacker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import example.catalog.CatalogServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CatalogListsTest {

	static final String OWN = "com.app.text.wifi.hacker.prank";
	/**
	 * Four tab-separated lines in the form CatalogServer reads. The second names this app's own
	 * package, so the screens should drop it and keep three others: alpha, beta and gamma.
	 */
	static final String CATALOG = "Alpha\tcom.example.alpha\ticons/a.png\n"
			+ "Own\t" + OWN + "\ticons/own.png\n"
			+ "Beta\tcom.example.beta\ticons/b.png\n"
			+ "Gamma\tcom.example.gamma\ticons/c.png\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	CatalogServer server;

	void serve(String catalog) throws IOException {
		// The TemporaryFolder rule gives each test a fresh folder, so a second newFile with the
		// same name never clashes across tests.
		Path file = folder.newFile("catalog.tsv").toPath();
		Files.write(file, catalog.getBytes("UTF-8"));
		// Port 80 is the one the app's URLs use. If the server started after the activity, the
		// app's first fetch would find nothing.
		server = CatalogServer.start(file, 80);
	}

	@After
	public void stop() {
		// Null when serve was never called or failed before the server started.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * A set collapses duplicates, so comparing its size with the adapter's count shows whether an
	 * entry was repeated. The cast expects every adapter item to be an AppExitItem.AllLinkData.
	 */
	static Set<String> packages(ListAdapter adapter) {
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((AppExitItem.AllLinkData) adapter.getItem(i)).getPkgName());
		}
		return names;
	}

	static String nextStarted() {
		// Pops the oldest intent the app started. If nothing was started, the next line fails the
		// test with a NullPointerException.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData().toString();
	}

	@Test
	public void mainScreenShowsTwoGiftsAndGridOfTwoDistinctOtherApps() throws Exception {
		serve(CATALOG);
		WifiListScanning main = Robolectric.buildActivity(WifiListScanning.class).setup().get();
		RelativeLayout links = main.findViewById(R.id.link_layout);
		View gift = main.findViewById(R.id.top_lay);
		// The catalog arrives on the app's threads in real time, so the test must keep pumping the
		// main looper until the grid is added and the gift panel is shown.
		Wait.until(() -> links.getChildCount() > 0 && gift.getVisibility() == View.VISIBLE);

		assertEquals(View.VISIBLE, main.findViewById(R.id.top_lay_left).getVisibility());
		GridView grid = links.findViewById(R.id.bottom_gridview);
		Set<String> shown = packages(grid.getAdapter());
		// With three other apps in the catalog, the grid holds two entries, both distinct, and
		// this app is not among them.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(2, shown.size());
		assertFalse(shown.contains(OWN));

		String first = ((AppExitItem.AllLinkData) grid.getAdapter().getItem(0)).getPkgName();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// A tap on a grid cell opens the Play Store details page for that cell's package.
		assertEquals("market://details?id=" + first, nextStarted());

		gift.performClick();
		String giftPage = nextStarted();
		// The gift may be any of the three other apps, so only the pattern is checked.
		assertTrue(giftPage, giftPage.matches("market://details\\?id=com\\.example\\.(alpha|beta|gamma)"));
	}

	@Test
	public void giftsStayHiddenWithOneEntryBesideTheOwnApp() throws Exception {
		// A catalog with only one app besides this one.
		serve("Alpha\tcom.example.alpha\ticons/a.png\nOwn\t" + OWN + "\ticons/own.png\n");
		WifiListScanning main = Robolectric.buildActivity(WifiListScanning.class).setup().get();
		RelativeLayout links = main.findViewById(R.id.link_layout);
		// The test waits only for the grid, because the gifts must never appear.
		Wait.until(() -> links.getChildCount() > 0);

		assertEquals(1, ((GridView) links.findViewById(R.id.bottom_gridview)).getAdapter().getCount());
		// One other entry is too few for the gifts, so both panels stay GONE.
		assertEquals(View.GONE, main.findViewById(R.id.top_lay).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.top_lay_left).getVisibility());
	}

	@Test
	public void exitScreenListsEveryOtherAppOnceAndOpensItsStorePage() throws Exception {
		serve(CATALOG);
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		ListView list = exit.findViewById(R.id.listView_exit);
		Wait.until(() -> list.getAdapter() != null);

		// The exit list shows all three other apps, each once: the count is 3 and the set equals
		// the expected three.
		assertEquals(3, list.getAdapter().getCount());
		Set<String> expected = new HashSet<String>();
		expected.add("com.example.alpha");
		expected.add("com.example.beta");
		expected.add("com.example.gamma");
		assertEquals(expected, packages(list.getAdapter()));

		String last = ((AppExitItem.AllLinkData) list.getAdapter().getItem(2)).getPkgName();
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("market://details?id=" + last, nextStarted());
	}

	@Test
	public void exitScreenOfflineAlertsAndFetchesNothing() throws Exception {
		serve(CATALOG);
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, the app sees itself as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alert !", shadowOf(alert).getTitle().toString());
		assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage().toString());
		// Back leaves the alert showing, so the dialog cannot be cancelled that way.
		alert.onBackPressed();
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the dismissal that the button click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());

		// One real second gives any fetch that had started time to fill the list. A null adapter
		// afterwards shows that nothing was fetched.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((ListView) exit.findViewById(R.id.listView_exit)).getAdapter());
	}
}
