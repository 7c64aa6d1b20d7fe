package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial: no network. Loading marks it loaded; showing it
 * has nothing to show, so it reports closed at once and is no longer loaded.
 */
public class InterstitialAd {

	private AdListener listener;
	private boolean cargado;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Marks the ad loaded at once and calls the listener before returning, whereas the real ad
		// loads asynchronously.
		cargado = true;
		if (listener != null) {
			listener.a();
		}
	}

	/** Is it loaded. */
	public boolean a() {
		return cargado;
	}

	/** Show. */
	public void b() {
		cargado = false;
		if (listener != null) {
			listener.c();
		}
	}
}
