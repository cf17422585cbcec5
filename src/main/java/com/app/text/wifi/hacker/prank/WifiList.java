/*
 * Lists nearby Wi-Fi networks and, when one is tapped, plays a timed progress sequence before
 * showing a random 8-character string as its "password". WifiReceiver rebuilds the list each time
 * scan results arrive. A tap runs threadProfress, whose background loop calls sizeAdjustment and
 * then hacking on each step to get the percentage and message. When the loop ends, passwordSSID
 * opens the password dialog on the UI thread. The dialog's copy and ok buttons each keep their own
 * counter that decides when an interstitial ad is requested.
 */
package com.app.text.wifi.hacker.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class WifiList extends Activity {

	String networkSSID;
	ProgressDialog bar;
	/**
	 * Static, so the latest scan list is shared by every instance of this activity; WifiReceiver
	 * replaces it with a new list on each broadcast.
	 */
	static ArrayList<DataPack> pack;
	ListView list;
	List<ScanResult> wifiScanList;
	Dialog dialog;
	ClipData clip;
	String password;
	ClipboardManager clipboard;
	CustomAdapter adapter;
	ProgressDialog progress;
	WifiManager wifiMgr;
	WifiReceiver receiver = new WifiReceiver();
	InterstitialAd mInterstitialAd;
	/**
	 * Separate click counters for the copy and ok buttons, each cycling 0, 1, 2 so an ad is
	 * requested on the first of every three clicks.
	 */
	int copycount = 0, okcount = 0;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.list);
			StartAppSDK.init(this, getString(R.string.ApplicationID), true);
			startAppAd.loadAd();
			RelativeLayout rLay = (RelativeLayout) findViewById(R.id.hack_lay);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// The scanning dialog cannot be cancelled; the thread below closes it after a fixed 5
			// seconds, whether or not any scan results have come in.
			progress = ProgressDialog.show(WifiList.this, "Scanning...",
					"Your Wifi Connetion...", false);
			progress.setCancelable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
					} catch (Exception e) {
					}
					progress.dismiss();
				}
			}).start();
			list = (ListView) findViewById(R.id.list_wifi);
			wifiMgr = (WifiManager) WifiList.this
					.getSystemService(Context.WIFI_SERVICE);
			clipboard = (ClipboardManager) WifiList.this
					.getSystemService(Activity.CLIPBOARD_SERVICE);
			// Scanning needs Wi-Fi switched on, so it is enabled here first, and the user gets a
			// toast when that happens.
			if (!wifiMgr.isWifiEnabled()) {
				wifiMgr.setWifiEnabled(true);
				Toast.makeText(getApplicationContext(), "Wifi Enabled",
						Toast.LENGTH_SHORT).show();
			}
			// The receiver must be registered before startScan so the results broadcast is not
			// missed.
			registerReceiver(receiver, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			wifiMgr.startScan();
			list.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The progress thread reads networkSSID only after its loop ends, several
					// seconds later, so assigning it after this call still happens in time.
					threadProfress();
					DataPack myPack = (DataPack) parent
							.getItemAtPosition(position);
					networkSSID = myPack.getNetwork();

				}
			});
		} catch (Exception e) {
			e.toString();

		}

	}

	public void launchRingDialog(View view) {

	}

	/**
	 * Shared between the background thread and the posted UI runnables: progressStatus and status
	 * carry each step's values to the dialog, and size is the counter behind both.
	 */
	private int progressStatus = 1;
	private String status = "";
	private Handler handler = new Handler();
	private long size = 0;

	private void threadProfress() {
		bar = new ProgressDialog(this);
		bar.setIndeterminate(false);
		bar.setCancelable(false);
		bar.setMessage("Analyzing network status");
		bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		bar.setProgress(0);
		bar.setMax(100);
		bar.show();
		// Both values are reset so a second tap starts again from 0%.
		progressStatus = 0;
		size = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Start lengthy operation in a background thread
				while (progressStatus < 100) {
					// Each call moves size to the next multiple of 50000, giving 5, 10, ... 95,
					// and finally 100. That makes 20 steps of 350 ms each, about 7 seconds in all.
					progressStatus = sizeAdjustment();
					status = hacking();
					// Update the progress bar
					try {
						Thread.sleep(350);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// ProgressDialog must be updated on the UI thread, so each step's values are
					// posted through the handler created with the activity.
					handler.post(new Runnable() {
						@Override
						public void run() {
							bar.setProgress(progressStatus);
							bar.setMessage(status);

						}
					});
				}
				if (progressStatus >= 100) {
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					bar.dismiss();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Run on the UI thread because passwordSSID builds and shows a Dialog.
							passwordSSID(networkSSID);
						}
					});

				}
			}
		}).start();
	}

	// Advances the counter to the next milestone and returns its percentage
	public int sizeAdjustment() {
		while (size <= 1000000) {
			size++;

			if (size == 50000)
				return 5;
			else if (size == 100000)
				return 10;
			else if (size == 150000)
				return 15;
			else if (size == 200000)
				return 20;
			else if (size == 250000)
				return 25;
			else if (size == 300000)
				return 30;
			else if (size == 350000)
				return 35;
			else if (size == 400000)
				return 40;
			else if (size == 450000)
				return 45;
			else if (size == 500000)
				return 50;
			else if (size == 550000)
				return 55;
			else if (size == 600000)
				return 60;
			else if (size == 650000)
				return 65;
			else if (size == 700000)
				return 70;
			else if (size == 750000)
				return 75;
			else if (size == 800000)
				return 80;
			else if (size == 850000)
				return 85;
			else if (size == 900000)
				return 90;
			else if (size == 950000)
				return 95;
		}
		return 100;
	}

	// Status message for the milestone the counter currently sits on
	public String hacking() {
		while (size <= 1000000) {

			if (size == 50000)
				return "Connecting..";
			else if (size == 100000)
				return "Initialyzing...";
			else if (size == 150000)
				return "Analyze Connected Users..";
			else if (size == 200000)
				return "Analyze Connected Users...";
			else if (size == 250000)
				return "Get users detail..";
			else if (size == 300000)
				return "Get users detail...";
			else if (size == 350000)
				return "Obtaining MAC address..";
			else if (size == 400000)
				return "Obtaining MAC address...";
			else if (size == 450000)
				return "Scaning Kernel..";
			else if (size == 500000)
				return "Editing OS Kernel...";
			else if (size == 550000)
				return "Obtaining master user detail..";
			else if (size == 600000)
				return "Analyze obtained data...";
			else if (size == 650000)
				return "Exploring Packets..";
			else if (size == 700000)
				return "Exploring Packets...";
			else if (size == 750000)
				return "Get encrypted Packets..";
			else if (size == 800000)
				return "Decryptong Packets...";
			else if (size == 850000)
				return "Decrypting..";
			else if (size == 900000)
				return "Decrypting...";
			else if (size == 950000)
				return "Preparing results..";
		}
		return "Preparing results...";
	}

	private void passwordSSID(String ssid) {
		// The string comes from randomize alone; the tapped network's name plays no part in it.
		password = randomize();
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.cutom_password_picker);
		dialog.setCancelable(false);
		TextView tvPassword = (TextView) dialog
				.findViewById(R.id.textViewPassword);
		// Keeps the first 8 base-32 characters (digits 0-9 and lowercase a-v).
		password = password.substring(0, 8);
		tvPassword.setText(password);
		ImageView copy = (ImageView) dialog.findViewById(R.id.copy);
		copy.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// An interstitial is built and requested only when copycount is 0, that is on
				// clicks 1, 4, 7 and so on. It is shown from onAdLoaded once loading finishes,
				// which can be after the dialog has already closed.
				if (copycount == 0) {
					mInterstitialAd = new InterstitialAd(WifiList.this);
					mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
					mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}
						}

						@Override
						public void onAdClosed() {
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
						}
					});

					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest);
				}
				copycount++;
				if (copycount == 3)
					copycount = 0;
				// Copies the displayed 8-character password to the clipboard, under the label
				// "Copied".
				clipboard = (ClipboardManager) WifiList.this.getSystemService(Activity.CLIPBOARD_SERVICE);
				clip = ClipData.newPlainText("Copied", password);
				clipboard.setPrimaryClip(clip);
				dialog.dismiss();

			}
		});
		ImageView ok = (ImageView) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Works the same way as the copy button's counter, but okcount is kept separately,
				// so clicks on one button do not change the other's ad timing.
				if (okcount == 0) {
					mInterstitialAd = new InterstitialAd(WifiList.this);
					mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
					mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}
						}

						@Override
						public void onAdClosed() {
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
						}
					});

					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest);
				}
				okcount++;
				if (okcount == 3)
					okcount = 0;
				dialog.dismiss();

			}
		});



		dialog.show();
	}

	public String randomize() {
		SecureRandom random = new SecureRandom();
		// 50 random bits print as at most 10 base-32 digits, 5 bits each. The substring below
		// needs at least 8 of them, so bit 35 is set to keep the value at least 32^7.
		return new BigInteger(50, random).setBit(35).toString(32);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only one item is added, so the handler below treats any selected item as Refresh.
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Refresh");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// A new scan eventually triggers WifiReceiver, which replaces the list contents.
		wifiMgr.startScan();
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		// Stops list updates while the activity is not in the foreground; onResume registers the
		// receiver again.
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		registerReceiver(receiver, new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The StartApp SDK is told about the back press after the activity has handled it.
		startAppAd.onBackPressed();
	}

	/**
	 * Turns each ScanResult into a DataPack holding its SSID, its capabilities string and its
	 * signal level, then gives the list view a new adapter.
	 */
	public class WifiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			pack = new ArrayList<DataPack>();
			wifiScanList = wifiMgr.getScanResults();
			for (int i = 0; i < wifiScanList.size(); i++) {
				DataPack data = new DataPack();
				data.setNetwork(wifiScanList.get(i).SSID);
				data.setSecurity(wifiScanList.get(i).capabilities);
				// ScanResult.level is in dBm and negative, so it is flipped to a positive number;
				// -65 becomes 65, and a smaller value means a stronger signal.
				data.setLevel(wifiScanList.get(i).level * -1);
				pack.add(data);
			}

			adapter = new CustomAdapter(getApplicationContext(), pack);
			list.setAdapter(adapter);
		}
	}
}
