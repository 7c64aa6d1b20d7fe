package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size.
 */
public class AdSize {

	/** The banner size the screens ask for. */
	public static final AdSize g = new AdSize();
}
