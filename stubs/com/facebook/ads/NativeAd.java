// Stand-in for the Facebook Audience Network SDK, which talks to ad servers that can't be reached here.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LoadableAd {
	public NativeAd(Context context, String placementId) {
		super(placementId);
	}

	public void destroy() {
		bLoaded = false;
	}
}
