/*
 * Stand-in for the StartApp ad SDK's StartAppAd (the ad service is not served here):
 * the called members, doing nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void onBackPressed() {
	}
}
