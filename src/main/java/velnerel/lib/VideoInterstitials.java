/*
 * Rotates rewarded-video requests over numbered ad networks, of which only Unity Ads and AdMob
 * act, and reports the outcome through the abstract onCompleted. isAvailable moves indexAD to the
 * first ready network and show plays that one, so isAvailable picks the network for the next show.
 * Each network reports ready only after initUnityAds or initAdmobReward; the lifecycle methods
 * pass through to the AdMob ad.
 */
package velnerel.lib;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

abstract public class VideoInterstitials {
	
	public boolean bResetCoolTime = true;
	/**
	 * Rotating cursor over network types; only its value modulo MAX_ADS is used.
	 */
	int indexAD = 0;
	private Activity mActivity;
	
	public VideoInterstitials(Activity activity) {
		mActivity = activity;
	}
	
	public void show(boolean resetCoolTime) {
		bResetCoolTime = resetCoolTime;
		// with bResetCoolTime, restarts the cool time that IsRewardVideoAvailable checks
		((ArmActivity) mActivity).isAdExpired("Vungle", 0, bResetCoolTime);
		// Types with empty cases show nothing, so onCompleted is never called for them.
		switch(indexAD%MAX_ADS) {
			case typeVungle:			break;
			case typeUnityAd: 			showUnityAds();			break;
			case typeAdColony:			break;
			case typeInMobi:			break;
			case typeChartBoost:		break;
			case typeAdMob:				showAdmobRewardVideo();	break;
		}
	}
	
	abstract public void onCompleted(boolean bSuccess);
	
	
	//한가지라도 로드가 되어있으면 true 로드가 하나도 안되어있으면 false.
	public  boolean isAvailable() {
		// Pre-increments before each test so the search starts after the last choice: indexAD 1
		// tests 2, 3, 4, then 5 (AdMob). With none ready, six tries leave indexAD 7, which maps
		// back to type 1.
		for(int i=0;i<MAX_ADS;i++) {
			if(isAvailable(++indexAD % MAX_ADS))
				return true;
		}
		return false;
	}
	
	private boolean isAvailable(int type) {
		
		switch(type) {
		case typeVungle:
			return false;
		case typeUnityAd: 			return bUnityAds && UnityAds.isReady();
		case typeAdColony:			return false;
		case typeInMobi:			return false;
		case typeChartBoost:		return false;
		// A miss also requests an AdMob load, so a later check can succeed.
		case typeAdMob:				if(!bAdmobReady)loadAdmob();		return bAdmobReady;
	}
		return false;
	}
		

	// for lifecycle
	public void onPause() {
		// Each lifecycle call does nothing once onDestroy has nulled the ad, which also stops
		// loadAdmob and showAdmobRewardVideo.
		if (mAd != null)
			mAd.pause(mActivity);
	}

	public void onResume() {
		if (mAd != null)
			mAd.resume(mActivity);
	}
	
	public void onDestroy() {
		if (mAd != null) {
			mAd.destroy(mActivity);
			mAd = null;
		}
	}
	
	
	//AD 플랫폼 설정 
	
	static final int typeAdColony = 2;
	static final int typeAdMob = 5;
	static final int typeChartBoost = 3;
	static final int typeInMobi = 4;
	static final int typeUnityAd = 1;
	static final int typeVungle = 0;
	
	/**
	 * Count of type slots; types 0 to 5 each map to one residue.
	 */
	static final int MAX_ADS = 6;
	
	//===========================================BEGIN UNITY ADS
	private boolean bUnityAds = false;
	private String strUnityZoneID;
	
	public void initUnityAds(String strUnityAdsID,String strZoneID) {
		
		// Only the first call initialises; later calls, even with other IDs, are ignored.
		if (bUnityAds)	return;		
		bUnityAds =true;
		strUnityZoneID = strZoneID;
		
		UnityAds.initialize((Activity)ArmActivity.mContext, strUnityAdsID, new IUnityAdsListener() {
			@Override
			public void onUnityAdsReady(String s) {}
			@Override
			public void onUnityAdsStart(String s) {}
			@Override
			public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
				// Any finish state other than COMPLETED, such as a skip, reports failure.
				onCompleted(finishState == UnityAds.FinishState.COMPLETED);
			}
			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
			}
		});
	}
	
	private void showUnityAds() {
		UnityAds.show((Activity)ArmActivity.mContext,strUnityZoneID);
	}
	
	//===========================================END UNITY ADS	
	//ADCOLONY
	private boolean bAdColony = false;
	
	//===========================================BEGIN ADMOB
	
	private String mStrRewardAdsUnitID;
	private RewardedVideoAd mAd;
	private AdRequest mAdRequest;
	
	public void initAdmobReward(String strRewardAdsUnitID) {
		
		
		mStrRewardAdsUnitID = strRewardAdsUnitID;
		
	    mAd = MobileAds.getRewardedVideoAdInstance(mActivity);
	    
	    mAd.setRewardedVideoAdListener( new RewardedVideoAdListener() {
                
	    	@Override
	    	public void onRewardedVideoStarted() {
	    	}
	    	
	    	@Override
	    	public void onRewardedVideoAdOpened() {
	    	}
	    	
	    	@Override
	    	public void onRewardedVideoAdLoaded() {
	    		bAdmobLoading = false;
	    		bAdmobReady = true;	    		
	    	}
	    	
	    	@Override
	    	public void onRewardedVideoAdLeftApplication() {
	    	}
	    	
	    	@Override
	    	public void onRewardedVideoAdFailedToLoad( int errorCode ) {
	    		bAdmobLoading = false;
	    	}
	    	
	    	@Override
	    	public void onRewardedVideoAdClosed() {
	    		// A video closed before its reward reports failure. After a close, the next ad is
	    		// loaded so a later isAvailable can report it ready.
	    		if (!bAdmobRewarded)
	    			onCompleted(false);
	    		bAdmobRewarded = false;
	    		bAdmobReady = false;	    		
	    		loadAdmob();
	    	}
	    	
	    	@Override
	    	public void onRewarded(RewardItem rewardItem) {
	    		// Marks the reward so onRewardedVideoAdClosed does not also report failure; a zero
	    		// amount still reports failure.
	    		bAdmobRewarded = true;
	    		onCompleted(rewardItem.getAmount() > 0);
	    	}               
	    });
		mAdRequest = new AdRequest.Builder().build();
		loadAdmob();
	}
	
	private boolean bAdmobLoading = false;
	private boolean bAdmobReady = false;
	private boolean bAdmobRewarded = false;
	
	private void loadAdmob() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Skips loading when AdMob is destroyed, an ad is loaded or a load is already
				// running. The load listener clears bAdmobLoading on success or failure.
				if(mAd != null && !mAd.isLoaded() && !bAdmobLoading) {
					bAdmobLoading = true;
					mAd.loadAd(mStrRewardAdsUnitID, mAdRequest);
				}
			}
		});
	}
	
    private void showAdmobRewardVideo() {
    	// Shows only if AdMob is still set up, on the UI thread.
    	mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mAd != null)
					mAd.show();
			}
    	});
    }
	
	//===========================================END ADMOB
}
