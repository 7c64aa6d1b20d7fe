package com.google.android.gms.ads;

/**
 * Stand-in for the obfuscated name of the Google Mobile Ads request and its builder (a).
 */
public class c_2 extends AdRequest {

	public static class a {

		public c_2 a() {
			return new c_2();
		}
	}
}
