package com.google.android.gms.ads;

/**
 * Stand-in for the obfuscated name of the Google Mobile Ads banner size: the same as AdSize.
 */
public class d_2 extends AdSize {
}
