/*
 * Tests purchases, subscription checks, sharing, the update offer, remote params and background
 * process killing on the started activity. Billing runs through the IabHelper stub, which cancels
 * every purchase unless the static bPaying is set. Each result the game receives appears as a
 * "Unity Script:Game" log line whose fields are separated by \b.
 */
package velnerel.game.wscc.Google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import google.billing.util.IabHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import velnerel.game.billing.InAppVerify;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * bPaying and retailMode are statics that outlive a test, so each test is followed by a reset
	 * to unpaid release mode.
	 */
	@After
	public void unpaidRelease() {
		IabHelper.bPaying = false;
		MainActivity.retailMode = def.Retail_Release;
	}

	/** Buys item nType and returns what the game heard. */
	static List<String> buy(MainActivity activity, int nType) {
		activity.MakeMoney(nType);
		// Idling runs the purchase and whatever it chains before the next call, which matters
		// because the helper refuses a new async operation while one is in progress; the returned
		// list holds every game message so far.
		Game.idle();
		return Game.log("Unity Script:Game");
	}

	static void assertStorePage(MainActivity activity) {
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("market://details?id=" + def.PID, page.getDataString());
	}

	@Test
	public void unpaidPurchaseFails() throws Exception {
		assertEquals(Arrays.asList("Unity Script:Game dighehsqjfdjTek -1"), buy(Game.start(null), 0));
	}

	@Test
	public void paidConsumableIsReportedAndCanBeBoughtAgain() throws Exception {
		MainActivity activity = Game.start(null);
		IabHelper.bPaying = true;
		buy(activity, 0);
		List<String> heard = buy(activity, 0);
		assertEquals(2, heard.size());
		// The fields are the purchase JSON, then 0, then a non-empty third value.
		String[] result = heard.get(1).split("\b");
		assertTrue(result[0].startsWith("Unity Script:Game GoogleInAppResult {"));
		assertTrue(result[0].contains("\"productId\":\"wscc_2016_001\""));
		assertEquals("0", result[1]);
		assertFalse(result[2].isEmpty());
	}

	@Test
	public void asiaDigiBuysItsOwnCode() throws Exception {
		MainActivity activity = Game.start(null);
		IabHelper.bPaying = true;
		MainActivity.retailMode = def.Retail_ASIADIGI;
		assertTrue(buy(activity, 1).get(0).contains("\"productId\":\"wscc_asiadigi_002\""));
	}

	@Test
	public void subscriptionIsCheckedForSubscriptionsOnly() throws Exception {
		MainActivity activity = Game.start(null);
		activity.CheckSubscription(5);
		activity.CheckSubscription(0);
		Game.idle();
		IabHelper.bPaying = true;
		buy(activity, 5);
		activity.CheckSubscription(5);
		Game.idle();
		List<String> heard = Game.log("Unity Script:Game");
		assertEquals(3, heard.size());
		// Before any purchase, checking subscription 5 reports false with empty fields, and
		// checking item 0 adds no message, which is why exactly three messages are heard.
		assertEquals("Unity Script:Game GoogleSubscriptionResult 5\bfalse\b\b", heard.get(0));
		assertTrue(heard.get(1).startsWith("Unity Script:Game GoogleInAppResult {"));
		assertTrue(heard.get(2).startsWith("Unity Script:Game GoogleSubscriptionResult 5\btrue\b{"));
	}

	@Test
	public void shareUpdateAndMarket() throws Exception {
		MainActivity activity = Game.start(null);
		activity.Share();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=" + def.PID, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		activity.UpdateGame();
		assertStorePage(activity);
		assertEquals(def.BT_GooglePlay, activity.getMarket());
	}

	@Test
	public void newerVersionOffersTheUpdate() throws Exception {
		// The installed versionCode is 1 here: version=2 offers the update, and the next test's
		// version=1 does not.
		MainActivity activity = Game.start("version=2");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The startup check doesn't force the update, so this dialog can be dismissed.
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertStorePage(activity);
		// The server started above keeps running, so a forced recheck finds version 2 again, and
		// its dialog can't be dismissed.
		InAppVerify.checkVersion(activity, true);
		Game.versionChecked();
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
	}

	@Test
	public void sameVersionKeepsTheServersParams() throws Exception {
		Game.start("version=1\ninterstitial=facebook");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("facebook", InAppVerify.getAppParam("interstitial", "admob"));
		Game.start(null);
		// Without a server, the check still replaces the params with an empty set, so the earlier
		// facebook value is gone.
		assertEquals("admob", InAppVerify.getAppParam("interstitial", "admob"));
	}

	@Test
	public void killBackgroundProcessSparesExcludedUnlessIncluded() throws Exception {
		MainActivity activity = Game.start(null);
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other.app", 1, new String[] { "other.pkg" });
		ActivityManager.RunningAppProcessInfo kept = new ActivityManager.RunningAppProcessInfo("kept.app", 2, new String[] { "kept.pkg" });
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(other, kept));
		activity.killBackgroundProcess(null, null);
		// ShadowActivityManager keeps only the most recent package killed, so each assertion shows
		// which package was killed last.
		assertEquals("kept.pkg", shadowOf(am).getBackgroundPackage());
		// An exclusion written in another case still spares kept.
		activity.killBackgroundProcess(new String[] { "KEPT" }, null);
		assertEquals("other.pkg", shadowOf(am).getBackgroundPackage());
		// Listing kept among the included names as well gets it killed despite the exclusion.
		activity.killBackgroundProcess(new String[] { "kept" }, new String[] { "Kept.App" });
		assertEquals("kept.pkg", shadowOf(am).getBackgroundPackage());
	}
}
