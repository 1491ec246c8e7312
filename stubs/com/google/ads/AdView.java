// Stand-in for the ad SDK's banner: a plain grey box of the banner's size, which reports what it
// is asked to do through android.util.Log. The ad service is not rebuilt.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private final AdSize adSize;
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
		setBackgroundColor(Color.GRAY);
	}

	public void loadAd(AdRequest request) {
		Log.i("ads", "banner loaded " + adUnitId);
	}

	public void destroy() {
		Log.i("ads", "banner destroyed " + adUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density));
	}
}
