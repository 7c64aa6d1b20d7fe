package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the obfuscated name of the Google Mobile Ads banner: the same view as AdView.
 */
public class e extends AdView {

	public e(Context context) {
		super(context);
	}
}
