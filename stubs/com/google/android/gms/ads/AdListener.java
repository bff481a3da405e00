// Stand-in for the ad service (com.google.android.gms.ads), which is not rebuilt here: the
// listener an AdView or InterstitialAd tells when its (empty) ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
