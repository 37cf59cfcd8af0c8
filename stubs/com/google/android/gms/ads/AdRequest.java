// Stand-in for the Google Mobile Ads SDK, which talks to ad servers that can't be reached here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** The unit's ad arrives at once on the main thread, unless the unit id is empty. */
	public void load(final String unitId, final AdListener listener) {
		Log.i("AdMob", "load " + unitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if ( unitId.isEmpty() )
					listener.onAdFailedToLoad(1);
				else
					listener.onAdLoaded();
			}
		});
	}
}
