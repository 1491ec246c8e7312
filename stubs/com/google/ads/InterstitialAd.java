// Stand-in for the ad SDK's full-screen ad: a load makes it ready at once, and showing it uses
// it up. It reports what it is asked to do through android.util.Log.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {

	private final String adUnitId;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		ready = true;
		Log.i("ads", "interstitial loaded " + adUnitId);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
		Log.i("ads", "interstitial shown " + adUnitId);
	}
}
