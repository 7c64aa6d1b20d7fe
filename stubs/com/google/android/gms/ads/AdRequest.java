package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (also named c_2): it carries nothing.
 */
public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}

		/** Same as build. */
		public AdRequest a() {
			return build();
		}
	}
}
