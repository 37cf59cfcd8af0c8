// Stand-in for the Facebook Audience Network SDK, which talks to ad servers that can't be reached here.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd extends LoadableAd {
	public InterstitialAd(Context context, String placementId) {
		super(placementId);
	}

	public void show() {
		Log.i("Facebook", "show " + placementId);
		bLoaded = false;
		((InterstitialAdListener) listener).onInterstitialDisplayed(this);
	}
}
