package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's full-screen ad (the service is not rebuilt here). A request is
 * logged and never loads, so nothing is shown.
 */
public class InterstitialAd {
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "interstitial " + adUnitId + " requested; the stand-in loads nothing");
	}

	public void show() {
	}
}
