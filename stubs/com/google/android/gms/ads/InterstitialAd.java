// Stand-in for the mobile ads SDK's InterstitialAd (no registry serves the SDK). No network: an ad
// counts as loaded after loadAd, and show() ends at once as if the user closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignored; the SDK needs it before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("Ads", "Interstitial shown");
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
