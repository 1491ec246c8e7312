/*
 * Holds one banner and one interstitial for the whole process behind a lazily created shared
 * instance. initActivity must run first: it puts the banner in a full-screen RelativeLayout laid
 * over the activity's content and loads both ads with the same ad unit id. The show, hide and
 * interstitial methods act on the fields it fills and need it to have run, while ondestroyAdview
 * checks for null.
 */
package app.GoogleAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class GoogleIncAdView {

	private static GoogleIncAdView singleTon;

	private AdView adView;
	private InterstitialAd interstitial;

	public static GoogleIncAdView GetSingleTon() {
		if (singleTon == null) {
			singleTon = new GoogleIncAdView();
		}
		return singleTon;
	}

	/**
	 * Lays a banner over the activity's screen, placed by the two RelativeLayout rules (such as
	 * ALIGN_PARENT_TOP and CENTER_HORIZONTAL), loads it, and loads an interstitial of the same ad
	 * unit.
	 */
	public void initActivity(Activity activity, String adUnitId, int verb, int anchor, AdSize adSize) {
		adView = new AdView(activity, adSize, adUnitId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each addRule(verb) form sets the rule to RelativeLayout.TRUE, so both arguments must be
		// rules that take no anchor view.
		params.addRule(verb);
		params.addRule(anchor);
		RelativeLayout layout = new RelativeLayout(activity);
		layout.addView(adView, params);
		// addContentView adds the overlay above the existing content view, so the banner floats
		// over the game instead of replacing it.
		activity.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		adView.loadAd(new AdRequest());

		interstitial = new InterstitialAd(activity, adUnitId);
		interstitial.loadAd(new AdRequest());
	}

	public void showAdmob() {
		adView.setVisibility(View.VISIBLE);
	}

	public void hideAdmob() {
		// GONE, unlike INVISIBLE, also gives up the banner's space in the overlay layout.
		adView.setVisibility(View.GONE);
	}

	public void showInterstitialAdView() {
		if (interstitial.isReady()) {
			interstitial.show();
		} else {
			// When the ad is not ready, this call only starts a load, and the ad can appear on a
			// later call.
			interstitial.loadAd(new AdRequest());
		}
	}

	public void ondestroyAdview() {
		if (adView != null) {
			adView.destroy();
			// Clearing the field makes a second call do nothing. showAdmob and hideAdmob must not
			// be called after this.
			adView = null;
		}
	}
}
