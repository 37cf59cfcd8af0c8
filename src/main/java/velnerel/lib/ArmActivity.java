package velnerel.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import velnerel.game.wscc.Google.def;

/**
 * Hosts the Unity player and offers the store and ad timer helpers the game's activity builds on.
 */
public abstract class ArmActivity extends BillingActivity {
	public static Context mContext;
	protected UnityPlayer mUnityPlayer;
	
	// When each ad timer last restarted, in elapsedRealtime milliseconds.
	private HashMap<String, Long> mAdTimers = new HashMap<String, Long>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		mUnityPlayer.quit();
		super.onDestroy();
	}

	public abstract void MakeMoney(int nType);
	public abstract void CheckSubscription(int nType);
	public abstract int getMarket();
	public abstract void UpdateGame();

	public void showPurchaseDialog(final MSStoreProxy proxy) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				runBillService(proxy);
			}
		});
	}

	public void goDownload(String pid) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pid)));
	}

	/**
	 * True when nSeconds have passed since the key's timer last restarted, or it never started.
	 * Then bReset restarts it now.
	 */
	public boolean isAdExpired(String key, int nSeconds, boolean bReset) {
		long now = SystemClock.elapsedRealtime();
		Long last = mAdTimers.get(key);
		if ( last != null && now - last < nSeconds * 1000L )
			return false;
		if ( bReset )
			mAdTimers.put(key, now);
		return true;
	}

	public boolean isAdBlocked(String key) {
		return !isAdExpired(key, def.AdmobInterval, true);
	}
}
