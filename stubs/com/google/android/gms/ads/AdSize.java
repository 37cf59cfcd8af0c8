// Stand-in for the Google Mobile Ads SDK, which talks to ad servers that can't be reached here.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
