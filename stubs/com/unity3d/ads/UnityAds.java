// Stand-in for the Unity Ads SDK: an empty game id fails, else videos are ready and play to their end.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }
	public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

	static IUnityAdsListener listener;
	static boolean ready;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		ready = !gameId.isEmpty();
		if ( ready )
			listener.onUnityAdsReady(gameId);
		else
			listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
	}

	public static boolean isReady() {
		return ready;
	}

	public static void show(Activity activity, String placementId) {
		if ( !ready || placementId.isEmpty() ) {
			listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready");
			return;
		}
		Log.i("UnityAds", "show " + placementId);
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
