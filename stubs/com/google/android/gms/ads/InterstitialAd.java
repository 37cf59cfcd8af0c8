// Stand-in for the Google Mobile Ads SDK, which talks to ad servers that can't be reached here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String unitId;
	private AdListener listener;
	private boolean bLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		unitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		request.load(unitId, new AdListener() {
			public void onAdLoaded() {
				bLoaded = true;
				listener.onAdLoaded();
			}

			public void onAdFailedToLoad(int errorCode) {
				listener.onAdFailedToLoad(errorCode);
			}
		});
	}

	public boolean isLoaded() {
		return bLoaded;
	}

	public void show() {
		Log.i("AdMob", "show " + unitId);
		bLoaded = false;
	}
}
