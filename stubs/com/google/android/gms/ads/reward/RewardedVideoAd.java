// Stand-in for the Google Mobile Ads SDK, which talks to ad servers that can't be reached here.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/** A loaded video plays to its end when shown: one reward, then closed. */
public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private String unitId;
	private boolean bLoaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
		listener = adListener;
	}

	public boolean isLoaded() {
		return bLoaded;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		unitId = adUnitId;
		request.load(unitId, new AdListener() {
			public void onAdLoaded() {
				bLoaded = true;
				listener.onRewardedVideoAdLoaded();
			}

			public void onAdFailedToLoad(int errorCode) {
				listener.onRewardedVideoAdFailedToLoad(errorCode);
			}
		});
	}

	public void show() {
		if ( !bLoaded )
			return;
		Log.i("AdMob", "show " + unitId);
		bLoaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewarded(new RewardItem() {
			public int getAmount() {
				return 1;
			}
		});
		listener.onRewardedVideoAdClosed();
	}

	public void pause(Context context) {
	}

	public void resume(Context context) {
	}

	public void destroy(Context context) {
	}
}
