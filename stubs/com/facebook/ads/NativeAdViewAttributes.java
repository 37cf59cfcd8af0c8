// Stand-in for the Facebook Audience Network SDK, which talks to ad servers that can't be reached here.
package com.facebook.ads;

public class NativeAdViewAttributes {
	public NativeAdViewAttributes setBackgroundColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setTitleTextColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setDescriptionTextColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setButtonColor(int color) {
		return this;
	}
}
