/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad service is not served here):
 * a request with nothing in it, made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

	/** Reported to onAdFailedToLoad when no ad comes back. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
