/*
 * Tests the Wi-Fi screen against fake scans. open() puts ScanResults on the shadow WifiManager
 * before WifiList is built, and each row is read back through the adapter. hack() taps a row and
 * polls while the progress dialog runs in real time, collecting its messages until the activity's
 * dialog field holds a new dialog that is showing. The password test runs hack() twice on one
 * activity, the second time with ZeroRandom installed, and expects an 8-character password both
 * times.
 */
package com.app.text.wifi.hacker.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Provider;
import java.security.SecureRandomSpi;
import java.security.Security;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

	/**
	 * This is the same WifiManager the activity gets, so scan results set on its shadow are what
	 * the activity reads.
	 */
	WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

	static ScanResult network(String ssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.capabilities = capabilities;
		result.level = level;
		return result;
	}

	WifiList open(ScanResult... networks) {
		// The results must be in place before setup, because the activity reads them while it is
		// being built; idle then runs the work it posted.
		shadowOf(wifi).setScanResults(Arrays.asList(networks));
		WifiList activity = Robolectric.buildActivity(WifiList.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static void assertRow(ListView list, int position, String ssid, String security, int icon) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(ssid, ((TextView) row.findViewById(R.id.txtViewNetworkName)).getText().toString());
		assertEquals(security, ((TextView) row.findViewById(R.id.txtViewBSSID)).getText().toString());
		// Compares the resource the row's background drawable came from. The SSID is used as the
		// failure message so the failing row is named.
		assertEquals(ssid, icon, shadowOf(row.findViewById(R.id.imgViewState).getBackground()).getCreatedFromResId());
	}

	@Test
	public void switchesWifiOnAndListsEachScanWithSecurityAndSignalIcon() {
		// Wi-Fi starts off, so the test can see the activity switch it on and show its toast.
		wifi.setWifiEnabled(false);
		WifiList activity = open(network("Strong", "[WPA2-PSK-CCMP][ESS]", -10),
				network("Good", "[WEP]", -30), network("Fair", "[ESS]", -50),
				network("Weak", "", -65), network("Faint", "[WPA]", -95));

		assertTrue(wifi.isWifiEnabled());
		assertEquals("Wifi Enabled", ShadowToast.getTextOfLatestToast());
		ListView list = activity.findViewById(R.id.list_wifi);
		assertEquals(5, list.getAdapter().getCount());
		// Only the first bracketed group of the capabilities is expected in the row, for example
		// [WPA2-PSK-CCMP][ESS] shows as [WPA2-PSK-CCMP], and an empty string stays empty. Icons by
		// level: -10 gives wifi, -30 wifi2, -50 wifi4, -65 wifi3 and -95 wifi1.
		assertRow(list, 0, "Strong", "[WPA2-PSK-CCMP]", R.drawable.wifi);
		assertRow(list, 1, "Good", "[WEP]", R.drawable.wifi2);
		assertRow(list, 2, "Fair", "[ESS]", R.drawable.wifi4);
		assertRow(list, 3, "Weak", "", R.drawable.wifi3);
		assertRow(list, 4, "Faint", "[WPA]", R.drawable.wifi1);

		shadowOf(wifi).setScanResults(Arrays.asList(network("New", "[WPA2]", -45)));
		// Menu item 0 rescans. The new result replaces the old list instead of adding to it, and
		// -45 gets the same icon as -50.
		shadowOf(activity).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertRow(list, 0, "New", "[WPA2]", R.drawable.wifi4);
	}

	/** Taps the row, follows the progress to its end ("Preparing results...") and returns the password dialog. */
	static Dialog hack(WifiList activity, Set<String> messages) throws InterruptedException {
		ListView list = activity.findViewById(R.id.list_wifi);
		// The dialog field is reused, so the old value is kept to tell the new password dialog
		// from an earlier one.
		Dialog before = activity.dialog;
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Polling every 100 ms can miss short-lived messages, so the test checks only that more
		// than two were seen, including the first and last.
		Wait.until(() -> {
			messages.add(shadowOf(bar).getMessage().toString());
			return activity.dialog != before && activity.dialog.isShowing();
		});
		// The progress dialog is dismissed before the password dialog shows.
		assertFalse(bar.isShowing());
		return activity.dialog;
	}

	@Test
	public void hackShowsProgressThenAPasswordToCopyOrClose() throws Exception {
		WifiList activity = open(network("Home", "[WPA2]", -40));
		Set<String> messages = new HashSet<String>();

		Dialog dialog = hack(activity, messages);
		// from the first message through the hacking() ones to the last, at 100
		assertTrue(messages.toString(), messages.size() > 2
				&& messages.containsAll(Arrays.asList("Analyzing network status", "Preparing results...")));
		String password = ((TextView) dialog.findViewById(R.id.textViewPassword)).getText().toString();
		assertEquals(8, password.length());
		// Copy puts the shown password on the clipboard and closes the dialog.
		dialog.findViewById(R.id.copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(dialog.isShowing());

		// the smallest draw randomize() can make still gives eight characters
		Security.insertProviderAt(new Provider("Zeros", "1", "all-zero SecureRandom") {
			{
				// The provider creates the class by name, which is why ZeroRandom is public,
				// static and has a no-argument constructor.
				put("SecureRandom.Zero", ZeroRandom.class.getName());
			}
		}, 1);
		Dialog second;
		try {
			second = hack(activity, messages);
		} finally {
			// Removed in finally so later tests get the normal random source back.
			Security.removeProvider("Zeros");
		}
		assertNotSame(dialog, second);
		assertEquals(8, ((TextView) second.findViewById(R.id.textViewPassword)).getText().length());
		// OK closes the dialog without copying anything.
		second.findViewById(R.id.ok).performClick();
		assertFalse(second.isShowing());
	}

	public static final class ZeroRandom extends SecureRandomSpi {
		/**
		 * Seeds are ignored, so nothing can change the output.
		 */
		@Override
		protected void engineSetSeed(byte[] seed) {
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			Arrays.fill(bytes, (byte) 0);
		}

		@Override
		protected byte[] engineGenerateSeed(int length) {
			return new byte[length];
		}
	}

	@Test
	public void backLeavesTheList() {
		WifiList activity = open(network("Home", "[WPA2]", -40));
		activity.onBackPressed();
		// Back finishes the list screen.
		assertTrue(activity.isFinishing());
	}
}
