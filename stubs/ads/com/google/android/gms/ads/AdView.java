package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad service's banner view (the service is not rebuilt here). It takes a request,
 * says so in the log and shows nothing.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner requested; the stand-in loads nothing");
	}

	public void resume() {
	}

	public void pause() {
	}
}
