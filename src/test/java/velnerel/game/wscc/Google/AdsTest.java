/*
 * Robolectric checks of MainActivity's ad calls, each starting the app through Game.start and then
 * inspecting either the newest view in the content frame or the log lines the ad stubs write. The
 * stubs deliver loads as posted main-thread tasks, so Game.idle is what lets a prepared ad arrive,
 * and Game.waitSeconds moves the looper clock past interval and cool-time timers. A null entry
 * leaves every remote param at its default.
 */
package velnerel.game.wscc.Google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velnerel.lib.VideoInterstitials;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Each test calls this right after a Show call and relies on the view just shown being the
	 * last child added.
	 */
	static View lastView(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void bannerShowsFullWidthAtTheBottomAndHides() throws Exception {
		MainActivity activity = Game.start(null);
		activity.ShowBanner(true);
		View banner = lastView(activity);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertTrue(banner instanceof AdView);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.ShowBanner(false);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void interstitialsAreAdmobAloneByDefault() throws Exception {
		MainActivity activity = Game.start(null);
		activity.PrepareNextInterstitial();
		Game.idle();
		activity.ShowFullScreen();
		// With no server entry, the one show must go to the AdMob full-screen unit, and the
		// Facebook interstitial placement must never even be loaded.
		assertEquals(Arrays.asList("AdMob show " + def.Admob_FullScreenUnitID), Game.log("AdMob show"));
		assertTrue(Game.log("Facebook load " + def.FaceBook_InterstiatialID).isEmpty());
	}

	@Test
	public void interstitialsAlternateAndWaitTheirInterval() throws Exception {
		MainActivity activity = Game.start("interstitial=admob,facebook");
		String[] turns = { "Facebook show", "AdMob show", "Facebook show" };
		for ( int turn = 0; turn < turns.length; ++turn ) {
			activity.PrepareNextInterstitial();
			Game.idle();
			activity.ShowFullScreen();
			// The second call in each turn must show nothing, because the interval started by the
			// first blocks it; the total checked below proves this.
			activity.ShowFullScreen();
			assertEquals(turn + 1, Game.log("Facebook show").size() + Game.log("AdMob show").size());
			// Worked through: turn 0 expects 1 Facebook show, turn 1 expects 1 AdMob show (1/2+1),
			// and turn 2 expects the second Facebook show (2/2+1), so the order is Facebook,
			// AdMob, Facebook.
			assertEquals(turn / 2 + 1, Game.log(turns[turn]).size());
			Game.waitSeconds(def.AdmobInterval);
		}
	}

	@Test
	public void nativeAdShowsAtItsPlaceAndHides() throws Exception {
		MainActivity activity = Game.start(null);
		activity.ShowNativeAds(true, 10, 200);
		Game.idle();
		View ad = lastView(activity);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
		assertEquals(10, params.leftMargin);
		// The ad sits 25 units scaled by MainActivity.rY above the given y, truncated to int; for
		// example, rY 2 would give a top margin of 150.
		assertEquals(200 - (int) (25 * MainActivity.rY), params.topMargin);
		assertEquals(View.VISIBLE, ad.getVisibility());
		activity.ShowNativeAds(false, 10, 200);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void nativeAdsOffRemotelyLoadNothing() throws Exception {
		MainActivity activity = Game.start("native=false");
		activity.ShowNativeAds(true, 10, 200);
		activity.PrepareNextInterstitial();
		Game.idle();
		assertTrue(Game.log("Facebook load " + def.FaceBook_NativeID).isEmpty());
	}

	@Test
	public void nativeAdLoadErrorRetriesTwice() throws Exception {
		String nativeID = def.FaceBook_NativeID;
		// An empty placement id makes the Facebook stub report an error instead of loading, which
		// drives the retries.
		def.FaceBook_NativeID = "";
		MainActivity activity = Game.start(null);
		activity.ShowNativeAds(true, 10, 200);
		Game.idle();
		// This is restored before the assertion, so a failed count doesn't leave the empty id for
		// later tests.
		def.FaceBook_NativeID = nativeID;
		// Three loads are the first request plus two retries after its errors.
		assertEquals(3, Game.log("Facebook load").size());
	}

	@Test
	public void plusButtonShowsAtItsPlaceAndHides() throws Exception {
		MainActivity activity = Game.start(null);
		activity.ShowPlusButton(true, 30, 40);
		View button = lastView(activity);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
		assertTrue(button instanceof PlusOneButton);
		// Unlike the native ad, the +1 button takes x and y as its margins unchanged.
		assertEquals(30, params.leftMargin);
		assertEquals(40, params.topMargin);
		assertEquals(View.VISIBLE, button.getVisibility());
		activity.ShowPlusButton(false, 30, 40);
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void rewardVideoEarnsARewardAndStartsItsCoolTime() throws Exception {
		MainActivity activity = Game.start(null);
		assertFalse(activity.IsRewardVideoAvailable(false));
		activity.makeupVideoAds();
		Game.idle();
		// With true, the answer also depends on the cool time a show starts; before any show it
		// doesn't block.
		assertTrue(activity.IsRewardVideoAvailable(true));
		activity.ShowRewardVideo(true);
		Game.idle();
		assertEquals(Arrays.asList("Unity Script:Game EarnReward "), Game.log("Unity Script:Game"));
		assertTrue(activity.IsRewardVideoAvailable(false));
		// Right after the show, the video still counts as available when asked with false, but not
		// with true until VungleInterval seconds pass.
		assertFalse(activity.IsRewardVideoAvailable(true));
		Game.waitSeconds(def.VungleInterval);
		assertTrue(activity.IsRewardVideoAvailable(true));
	}

	@Test
	public void rewardVideoAfterDestroyAsksAndShowsNothing() throws Exception {
		MainActivity loading = Game.start(null);
		loading.makeupVideoAds();
		Game.controller.pause().stop().destroy();
		// Destroyed before its load ran, this activity reports no video.
		assertFalse(loading.IsRewardVideoAvailable(false));
		MainActivity ready = Game.start(null);
		ready.makeupVideoAds();
		Game.idle();
		Game.controller.pause().stop().destroy();
		assertTrue(ready.IsRewardVideoAvailable(false));
		ready.ShowRewardVideo(false);
		Game.idle();
		// Destroyed after loading, it still reports a video, but showing it plays nothing.
		assertTrue(Game.log("AdMob show").isEmpty());
	}

	@Test
	public void unityAdsVideoThatCompletesReportsSuccess() throws Exception {
		MainActivity activity = Game.start(null);
		final boolean[] completed = { false };
		VideoInterstitials videos = new VideoInterstitials(activity) {
			@Override
			public void onCompleted(boolean bSuccess) {
				completed[0] = bSuccess;
			}
		};
		videos.initUnityAds(def.UnityAdsID, "rewardedVideo");
		assertTrue(videos.isAvailable());
		videos.show(false);
		assertTrue(completed[0]);
	}
}
