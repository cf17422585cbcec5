/*
 * Stand-in for the StartApp ad SDK's StartAppSDK (the ad service is not served here):
 * init does nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String applicationId, boolean returnAds) {
	}
}
