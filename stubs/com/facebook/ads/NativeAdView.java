// Stand-in for the Facebook Audience Network SDK, which talks to ad servers that can't be reached here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
	public enum Type { HEIGHT_100, HEIGHT_120 }

	/** The loaded ad as a plain view. */
	public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
		return new View(context);
	}
}
