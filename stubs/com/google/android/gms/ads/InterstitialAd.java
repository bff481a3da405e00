// Stand-in for the ad service (com.google.android.gms.ads), which is not rebuilt here: a
// full-screen ad that loads nothing, tells the listener at once, and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) listener.onAdLoaded();
	}

	public void show() {
	}
}
