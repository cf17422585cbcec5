package com.app.text.wifi.hacker.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {

	private InterstitialAd mInterstitialAd;
	/**
	 * Makes sure WifiListScanning starts once. Whichever of ad close, the 3 s delay after a load
	 * failure, the 10 s timer, or the screen closing comes first clears the flag, and the other
	 * paths then do nothing.
	 */
	boolean ADmob_Watch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_splash);

		// Create an ad.
		mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		ADmob_Watch = true;
		mInterstitialAd.setAdListener(new AdListener() {  

			public void onAdClosed() {
				if (ADmob_Watch) {
					Intent i = new Intent(SplashActivity.this, WifiListScanning.class);
					ADmob_Watch = false;
					startActivity(i);
					finish();
				}
			}

			public void onAdFailedToLoad(int errorCode) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// This method will be executed once the timer is over
						// Start your app main activity
						if (ADmob_Watch) {
							Intent i = new Intent(SplashActivity.this, WifiListScanning.class);
							ADmob_Watch = false;
							startActivity(i);
							finish();
						}

					}
				}, 3000);
			}
			
			public void onAdLoaded() {
				// An ad that loads after the 10 s timer has already moved on is not shown.
				if (mInterstitialAd.isLoaded() && ADmob_Watch) {
					mInterstitialAd.show();
				}
			}
		});
		// Upper bound on the splash wait if the ad neither loads nor fails.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start your app main activity
				if (ADmob_Watch) {
					Intent i = new Intent(SplashActivity.this, WifiListScanning.class);
					ADmob_Watch = false;
					startActivity(i);
					finish();
				}

			}
		}, 10000);
	}

	@Override
	protected void onDestroy() {
		ADmob_Watch = false;
		super.onDestroy();
	}
}
