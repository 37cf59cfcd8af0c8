// Stand-in for the Facebook Audience Network SDK, which talks to ad servers that can't be reached here.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** An ad of one placement: it arrives at once on the main thread, unless the placement id is empty. */
abstract class LoadableAd implements Ad {
	final String placementId;
	AdListener listener;
	boolean bLoaded;

	LoadableAd(String placement) {
		placementId = placement;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
		Log.i("Facebook", "load " + placementId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if ( listener == null )
					return;
				bLoaded = !placementId.isEmpty();
				if ( bLoaded )
					listener.onAdLoaded(LoadableAd.this);
				else
					listener.onError(LoadableAd.this, new AdError());
			}
		});
	}

	public boolean isAdLoaded() {
		return bLoaded;
	}
}
