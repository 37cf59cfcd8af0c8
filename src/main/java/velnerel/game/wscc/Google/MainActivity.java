/*
 * Hosts the Unity game inside ArmActivity and gives it methods to buy or check items, share, and
 * show ads. onCreate derives scale factors from an 800x480 reference layout, which recalcPosition
 * later uses to place the Facebook native ad. Interstitials rotate between Facebook and AdMob, and
 * each network is used only if its name appears in the "interstitial" value from
 * InAppVerify.getAppParam. PrepareNextInterstitial loads the interstitials and ShowFullScreen
 * shows one. Ad views are created lazily and their changes are posted through runOnUiThread, so
 * callers need not be on the UI thread. Lifecycle callbacks forward pause, resume and destroy to
 * the banner and the reward video helper.
 */
package velnerel.game.wscc.Google;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.plus.PlusOneButton;
import com.unity3d.player.UnityPlayer;

import velnerel.game.billing.InAppVerify;
import velnerel.lib.ArmActivity;
import velnerel.lib.BillingActivity;
import velnerel.lib.MSStoreProxy;
import velnerel.lib.VideoInterstitials;

public class MainActivity extends ArmActivity {
	/**
	 * Screen data filled in onCreate: dpWidth and dpHeight are in density-independent pixels, and
	 * rX and rY scale the 800x480 reference layout to this screen. Before onCreate runs they keep
	 * their defaults.
	 */
	static DisplayMetrics displayMetrics;
	static float dpHeight;
	static float dpWidth;
	static float rX = 1.0f;
	static float rY = 1.0f;

	/**
	 * Selects which product code table MakeMoney and CheckSubscription read.
	 */
	public static int retailMode = def.TargetRetail;
	public static boolean bLocal = def.bLocal;
	
	
	/**
	 * The ad objects below start as null and are created on first use on the UI thread.
	 */
	private com.facebook.ads.InterstitialAd interstitialFB;
	private AdView mAdView;
	private InterstitialAd interstitialAdmob;
	private PlusOneButton mPlusButton; 
	
	private VideoInterstitials myVI;

	/**
	 * native_x and native_y hold the last position passed to ShowNativeAds and are applied when
	 * the native ad finishes loading.
	 */
	private View nativeFBAdView;
	private NativeAd nativeFBAd;
	int native_x, native_y;
	
	int iAdsTerm = 0;
	/**
	 * A single request built once and reused for the banner's only loadAd call.
	 */
	AdRequest myRequest = new AdRequest.Builder().build();
	/**
	 * Rotation index for ShowFullScreen: an even value tries Facebook first and an odd value tries
	 * AdMob first. After a network shows, the index is set to its mode plus one, so the other
	 * network leads on the next call.
	 */
	int nRollingkey = 0;
	
	/**
	 * The visibility last asked for by ShowNativeAds, applied to the native view when a load
	 * completes.
	 */
	boolean bWantShow = false;
		
	/**
	 * Set while a native load is in flight so that overlapping reloads return early. native_retry
	 * counts consecutive load errors.
	 */
	boolean bNativeFB_Loading = false;
	int native_retry = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		
		// AID, PID and CID are inherited fields, filled from def before the base onCreate runs.
		AID = def.AID;
		PID = def.PID;
		CID = def.CID;
		
		super.onCreate(savedInstanceState);
		
		if ( bLocal )
			Toast.makeText(this, "Local Test Version", Toast.LENGTH_LONG).show();
		
		displayMetrics = getResources().getDisplayMetrics();
		dpHeight = displayMetrics.heightPixels / displayMetrics.density;
		dpWidth = displayMetrics.widthPixels / displayMetrics.density;

		// Example: a 1920x1080 screen gives rX = 2.4 and rY = 2.25.
		rX = displayMetrics.widthPixels / 800.f;
		rY = displayMetrics.heightPixels / 480.f;

		// keep the 800x480 aspect ratio: scale by the tighter axis
		float stdRXY = 800.f / 480.f;
	    float cmpRXY = dpWidth / dpHeight;
		// At density 3 that screen is 640x360 dp, so cmpRXY = 1.778 is greater than stdRXY = 1.667
		// and both factors become 2.25.
		if ( stdRXY < cmpRXY )
			rX = rY;
		else
			rY = rX;
		
		MobileAds.initialize(this, def.Admob_AppID);
		
		InAppVerify.checkVersion( this , false);
	}
	
	/**
	 * Opens the system chooser with the app name as the subject and a Play Store link to package
	 * def.PID as the text.
	 */
	public void Share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		
		String shareBody = "https://play.google.com/store/apps/details?id=" + def.PID ;  
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,  
		                        getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT,  
		                        shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	
	/**
	 * nType indexes the parallel arrays in def, so it must be within 0..5 or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	@Override
	public void MakeMoney(int nType) {
		
		MSStoreProxy	proxy = new MSStoreProxy();
		proxy.nType = nType;
		proxy.nPrice = def.nPriceCashItem[nType];
		proxy.bSubscription = def.bSubscription[nType];
		
		if ( retailMode == def.Retail_ASIADIGI )		
			proxy.strPID = def.strCodeCashItem4AsiaDigi[nType];
		else
			proxy.strPID = def.strCodeCashItem[nType];
		showPurchaseDialog(proxy);
	}

	/**
	 * Builds the same proxy as MakeMoney, but with bCheckOnly set, and only for subscription
	 * items; in def that is index 5 alone.
	 */
	@Override
	public void CheckSubscription(int nType) {
		if ( def.bLogging )
			Log.d("MainActivity", "CheckSubscription(" + nType + ")");
		if (!def.bSubscription[nType])
			return;
		
		MSStoreProxy proxy = new MSStoreProxy();
		proxy.nType = nType;
		proxy.nPrice = def.nPriceCashItem[nType];
		
		if ( retailMode == def.Retail_ASIADIGI )		
			proxy.strPID = def.strCodeCashItem4AsiaDigi[nType];
		else
			proxy.strPID = def.strCodeCashItem[nType];
		proxy.bSubscription = true;
		proxy.bCheckOnly = true;
		showPurchaseDialog(proxy);
	}
	
	@Override
	public int getMarket() {
		return def.TargetMarket;
	}
	
	/**
	 * Returns the Retail_Release constant whatever the retailMode field holds.
	 */
	public int retailMode() {
		return def.Retail_Release;
	}
	
	@Override
	public void UpdateGame() {
		goDownload(PID);
	}
	
	/**
	 * Creates the reward video helper only once. A successful completion sends EarnReward to the
	 * Unity object "Script:Game". Because this already runs on the UI thread via makeupVideoAds,
	 * the posted initAdmobReward runs after the current message.
	 */
	public void _makeupVideoAds() {
		
		if ( myVI == null ) {
			myVI = new VideoInterstitials(this) {
				@Override
				public void onCompleted(boolean bSuccess) {
					if ( bSuccess )
						UnityPlayer.UnitySendMessage("Script:Game", "EarnReward", "");
				}
			};
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					myVI.initAdmobReward(def.Admob_RewardADUnitID);
				}
			}) ;
		}
	}

	/**
	 * Posts the setup so that the null check and creation of myVI happen on the UI thread.
	 */
	public void makeupVideoAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_makeupVideoAds();
			}
		}) ;
	}

	public void initializeBlockableAds() {
	}
	
	public void ShowAdActivity() {
	}

	/**
	 * Example: with nRollingkey = 0, Facebook not loaded and AdMob loaded, mode 0 fails, mode 1
	 * shows AdMob and nRollingkey becomes 2, so the next call tries Facebook first again. If
	 * neither network is loaded, nothing is shown and the index is unchanged. Any Throwable is
	 * caught and ignored.
	 */
	public void ShowFullScreen() {
		if ( isAdBlocked("Ex") )
			return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String strPriority = InAppVerify.getAppParam("interstitial", "admob");
				try {
					// alternate between Facebook and AdMob on each call
					for(int i = 0 ; i < 2 ; ++i ) {
						int mode = (nRollingkey+i)%2;
						
						switch ( mode ) {
						case 0: 
							if ( interstitialFB != null && interstitialFB.isAdLoaded() && strPriority.contains("facebook") ) {

								interstitialFB.show();
								nRollingkey = mode+1;
								return;
							}
							break;
						case 1: 
							if ( interstitialAdmob != null && interstitialAdmob.isLoaded() && strPriority.contains("admob") ) {
								interstitialAdmob.show();	
								nRollingkey = mode+1;
								return;
							}
							break;
						}
					}
				} catch (Throwable  th ) {  			
				}
			}
		}) ;
	}
	
	/**
	 * Creates the AdMob interstitial once and starts a fresh load with a new request on every
	 * call.
	 */
	void prepareInterstitialAdmob() {
	    String strPriority = InAppVerify.getAppParam("interstitial", "admob");
		if ( !strPriority.contains("admob") )
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if ( interstitialAdmob == null ) {
						interstitialAdmob = new InterstitialAd(MainActivity.this);
						interstitialAdmob.setAdUnitId(def.Admob_FullScreenUnitID);
						interstitialAdmob.setAdListener(new AdListener() {
							@Override
							public void onAdLoaded() {
								super.onAdLoaded();
							}
						});
					} 
					interstitialAdmob.loadAd(new AdRequest.Builder().build());
				}
				catch ( Exception ex) {
				}
			}
		});

	}
	
	/**
	 * Also restarts the native ad. Each interstitial is loaded only when it is missing or not yet
	 * loaded, so an ad that is already loaded is kept for ShowFullScreen.
	 */
	public void PrepareNextInterstitial() {
		
		reloadNativeAds();
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String strPriority = InAppVerify.getAppParam("interstitial", "admob");
					if ( strPriority.contains("admob") ) {
						if ( interstitialAdmob == null || interstitialAdmob.isLoaded() == false ) {
							prepareInterstitialAdmob();
						}
					}	
					
					if ( strPriority.contains("facebook") ) {
						if ( interstitialFB == null || interstitialFB.isAdLoaded() == false ) {
							prepareInterstitialFB();
						}
					}
				}
				catch ( Throwable th ) {
				}
			}
		});
	}
	
	/**
	 * The first show creates a full-width smart banner docked to the bottom and loads it once.
	 * Later calls only toggle visibility and resume or pause it. Hiding before any show does
	 * nothing.
	 */
	public void ShowBanner(boolean bShow) {
		 
		 runOnUiThread(new Runnable() {
				@Override
				public void run() {
					 if ( bShow ) {
			        	if ( mAdView == null ) {
			        		mAdView = new AdView(MainActivity.this);
			        		
			        		mAdView.setBackgroundColor(Color.TRANSPARENT);
			                mAdView.setAdUnitId(def.Admob_BannerUnitID);
			                mAdView.setAdSize(AdSize.SMART_BANNER );
			                
			                mAdView.loadAd(myRequest);
			                
							FrameLayout.LayoutParams adParams  = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
							adParams.gravity = Gravity.BOTTOM;
							 
							addContentView(mAdView, adParams);		
			        	}
			        	mAdView.setVisibility(View.VISIBLE);
			           
			        	mAdView.resume();
			        } 
			        else if ( mAdView != null) {
			        	mAdView.setVisibility(View.GONE);
				        mAdView.pause();
			        }
				}
		 });
	}
	
	

	/**
	 * x and y are used only when the button is first created and are ignored by later calls. The
	 * right margin is a quarter of the display width. Each show calls initialize again.
	 */
	@SuppressLint("RtlHardcoded")
	public void ShowPlusButton(boolean bShow, int x, int y) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( bShow ) {
					if ( mPlusButton == null ) {
			        	
						mPlusButton = new PlusOneButton(MainActivity.this);
						mPlusButton.setAnnotation(PlusOneButton.ANNOTATION_INLINE);
						mPlusButton.setSize(PlusOneButton.SIZE_STANDARD);
						Display display = getWindowManager().getDefaultDisplay();

						FrameLayout.LayoutParams adParams  = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						adParams.setMargins(x, y, (int)(display.getWidth()*0.25), 1);
						adParams.gravity = Gravity.TOP|Gravity.LEFT;
						 
						addContentView(mPlusButton, adParams);
					}
					mPlusButton.initialize("http://market.android.com/details?id=" + BillingActivity.PID, 0);
					
					mPlusButton.setVisibility(View.VISIBLE);
				}
				else if ( mPlusButton != null) {
					mPlusButton.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * With bCheckCoolTime set, returns false until the inherited "Vungle" timer has passed
	 * VungleInterval. It also returns false until makeupVideoAds has created myVI.
	 */
	public boolean IsRewardVideoAvailable(boolean bCheckCoolTime) {
		
		if ( bCheckCoolTime && !isAdExpired("Vungle", def.VungleInterval, false) )
			return false;
		
		if ( myVI != null )
			return myVI.isAvailable();

		return false;
	}
	
	
	/**
	 * Does nothing until makeupVideoAds has created the helper.
	 */
	public void ShowRewardVideo(boolean bResetCoolTime) {
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( myVI != null ) {
					myVI.show(bResetCoolTime);
				}
			}
		});
	}

	
	private void showInterstitialFB() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( interstitialFB != null && interstitialFB.isAdLoaded() ) {
					interstitialFB.show();
				}
			}
		});
	}
	/**
	 * The listener's callbacks do nothing. loadAd is called only when no ad is already loaded.
	 */
	private void prepareInterstitialFB() {
	    String strPriority = InAppVerify.getAppParam("interstitial", "admob");
		if ( !strPriority.contains("facebook") )
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if ( interstitialFB == null ) {
						interstitialFB = new com.facebook.ads.InterstitialAd(MainActivity.this, def.FaceBook_InterstiatialID );
						interstitialFB.setAdListener(new InterstitialAdListener() {

							@Override
							public void onInterstitialDisplayed(Ad ad) {
								
							}

							@Override
							public void onInterstitialDismissed(Ad ad) {
								
							}

							@Override
							public void onError(Ad ad, AdError error) {
								
							}

							@Override
							public void onAdLoaded(Ad ad) {
								
							}

							@Override
							public void onAdClicked(Ad ad) {
								
							}

							@Override
							public void onLoggingImpression(Ad ad) {
								
								
							}
						});
					} 
					if (interstitialFB.isAdLoaded() == false) {
						interstitialFB.loadAd();
					}
				}
				catch ( Exception ex) {
				}
			}
		}); 
	}
	
	
	public void reloadNativeAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initializeFBNativeAds();
			}
		});
	}
	
	/**
	 * Screens wider than 720dp get a fixed 360x120 dp box at (x, y). Other screens get 440x120
	 * reference units scaled by rX and rY and raised by 25*rY. Example: with rX = rY = 2.25 the
	 * box is 990x270 px and its top is y - 56.
	 */
	private ViewGroup.LayoutParams recalcPosition(int x, int y ) {
		
		FrameLayout.LayoutParams param;
		if ( dpWidth > 720 ) {
			param = new FrameLayout.LayoutParams((int)(360*displayMetrics.density), (int)(120*displayMetrics.density));
			 param.gravity = Gravity.TOP | Gravity.LEFT;
			 param.leftMargin = x;
			 param.topMargin = y;
		}
		else 
		{
			param = new FrameLayout.LayoutParams((int)(440*rX), (int)(120*rY));
			 param.gravity = Gravity.TOP | Gravity.LEFT;
			 param.leftMargin = x;
			 param.topMargin = y - (int)(25 * rY);
			 
		}
		return param;
	}

	
	/**
	 * The guard flag is checked and set under the activity lock, so only one load starts at a
	 * time. If the "native" value is "false", the method returns with the flag still set and later
	 * calls stop at the first check. Any old view is removed and the old ad destroyed before a new
	 * one loads.
	 */
	private void initializeFBNativeAds() {
		
		synchronized(this) {
			if ( bNativeFB_Loading )
				return;
			bNativeFB_Loading = true;
			
			if ( InAppVerify.getAppParam("native", "true").equals("false") )
				return;

			if ( nativeFBAdView != null ) {
				nativeFBAdView.setVisibility(View.GONE);
				((ViewGroup)nativeFBAdView.getParent()).removeView(nativeFBAdView);
				nativeFBAdView = null;
			}
		}
		if ( nativeFBAd != null ) {
			nativeFBAd.setAdListener(null);
			nativeFBAd.destroy();
			nativeFBAd = null;
		}

		
		nativeFBAd = new NativeAd(this, def.FaceBook_NativeID);
		nativeFBAd.setAdListener(new com.facebook.ads.AdListener() {

			// Clears the guard and retries at most twice (native_retry 1 and 2), so a third
			// consecutive error stops reloading until a click or impression resets the counter.
			@Override
			public void onError(Ad ad, AdError error) {
				bNativeFB_Loading = false;
				
				native_retry++;
				if ( native_retry <= 2 ) {
					reloadNativeAds();
				}
			}

			// Rendering uses HEIGHT_120 on wide screens to match recalcPosition's 120dp box. The
			// view takes the stored position and the visibility last requested.
			@Override
			public void onAdLoaded(Ad ad) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						NativeAdViewAttributes attr = new NativeAdViewAttributes()
				            .setBackgroundColor(Color.TRANSPARENT)
				            .setTitleTextColor(Color.WHITE)
				            .setDescriptionTextColor(Color.LTGRAY)
				            .setButtonColor(Color.argb(0xff, 0xff, 0x94, 0x2b));
						
						nativeFBAdView = NativeAdView.render(MainActivity.this, nativeFBAd,  dpWidth > 720 ? NativeAdView.Type.HEIGHT_120 : NativeAdView.Type.HEIGHT_100, attr);
						
						addContentView( nativeFBAdView, recalcPosition(native_x, native_y ) );
						nativeFBAdView.setVisibility(bWantShow ? View.VISIBLE : View.GONE);
					}
				});
			}

			// Clicking starts loading a fresh ad.
			@Override
			public void onAdClicked(Ad ad) {
				synchronized(this) {
					bNativeFB_Loading = false;
					native_retry = 0;
				}
				reloadNativeAds();
			}

			// An impression ends the loading state so that the next reloadNativeAds can proceed.
			@Override
			public void onLoggingImpression(Ad ad) {
				
				synchronized(this) {
					bNativeFB_Loading = false;
					native_retry = 0;
				}

			}
			
		});
		nativeFBAd.loadAd();
	}
	
	
	/**
	 * bWantShow is recorded first so that a load still in flight uses it. The method returns early
	 * when hiding with no ad, when the "native" value is not "true", when the view is already
	 * visible at the same spot, or when it is already hidden. With no ad yet, it starts a load and
	 * the view appears in onAdLoaded.
	 */
	public void ShowNativeAds(boolean bShow, int left, int top) {
		
		bWantShow = bShow;
		if ( nativeFBAd == null && bShow == false )
			return;
		
		if ( !InAppVerify.getAppParam("native", "true").equals("true") )
			return;

		if ( bShow ) { 
			if ( nativeFBAdView != null && nativeFBAdView.getVisibility() == View.VISIBLE && native_x == left && native_y == top )
				return;
			native_x = left;
			native_y = top;
		}
		else {
			if ( nativeFBAdView != null && nativeFBAdView.getVisibility() == View.GONE )
				return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				if ( nativeFBAd == null )
					initializeFBNativeAds();
				else {
					synchronized(MainActivity.this) {
						if ( nativeFBAdView != null ) {
							if ( bWantShow )
								nativeFBAdView.setLayoutParams( recalcPosition(native_x, native_y) );
							nativeFBAdView.setVisibility(bWantShow ? View.VISIBLE : View.GONE);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Pauses the reward helper and the banner before the base class pauses.
	 */
	@Override
	protected void onPause() {
		
		if ( myVI != null )
			myVI.onPause();
		
		if ( mAdView != null ) 
			mAdView.pause();
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		if ( myVI != null )
			myVI.onResume();
		
		if ( mAdView != null ) 
			mAdView.resume();
		
		// Initializes the +1 button again on each resume.
		if ( mPlusButton != null ) {
			mPlusButton.initialize("https://market.android.com/details?id=" + PID, 0);
		}

		
		super.onResume();
	}

	/**
	 * Releases the banner and the reward helper before the base class is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if ( mAdView != null ) 
			mAdView.destroy();
		
		if ( myVI != null )
			myVI.onDestroy();
		
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
	public void onBackPressed() {
		 
		super.onBackPressed();
	}
	
}
