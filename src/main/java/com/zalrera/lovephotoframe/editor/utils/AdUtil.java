/*
 * Requests the banner and interstitial ads for one activity. The banner lifecycle calls look up
 * R.id.adView each time, so the activity's current layout must contain it; showAdmob loads
 * whatever AdView it is given.
 */
package com.zalrera.lovephotoframe.editor.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalrera.lovephotoframe.editor.R;

/** The screen's ads: the banner R.id.adView and the interstitial units of R.array.interstitial_ids. */
public class AdUtil {
	private final Activity activity;

	public AdUtil(Activity activity) {
		this.activity = activity;
	}

	public static void showAdmob(Activity activity, AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void OnResume() {
		((AdView) activity.findViewById(R.id.adView)).resume();
	}

	public void OnPause() {
		((AdView) activity.findViewById(R.id.adView)).pause();
	}

	/** Loads interstitial unit i and shows it once it has loaded. */
	public void showInterestial(int i) {
		final InterstitialAd interstitial = new InterstitialAd(activity);
		// i indexes R.array.interstitial_ids; an index outside the array throws.
		interstitial.setAdUnitId(activity.getResources().getStringArray(R.array.interstitial_ids)[i]);
		// The ad appears as soon as it loads, however long that takes, rather than at a moment
		// chosen by the caller.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showInterestialStartAppOrAdmob(int i) {
		showInterestial(i);
	}
}
