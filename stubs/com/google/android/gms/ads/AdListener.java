package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: a() loaded, onAdFailedToLoad, c() closed.
 */
public abstract class AdListener {

	public void a() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void c() {
	}
}
