// Stand-in for the Google Play billing service, which can't be reached here. It answers unpaid.
// The purchase flow ends as cancelled by the user, unless a test's own call sets bPaying; then the
// purchase succeeds and stays owned until consumed. Results arrive on the main thread.
package google.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static boolean bPaying = false;

	public boolean mDebugLog = false;
	public boolean mAsyncInProgress = false;
	private final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public static class IabAsyncInProgressException extends Exception {
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Setup reports success inside this call, whereas the library's helper binds to the billing
	 * service first.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void disposeWhenFinished() {
	}

	public void flagEndAsync() {
		mAsyncInProgress = false;
	}

	/** Runs one async operation: its result comes on the main thread, when it has ended. */
	private void async(final Runnable result) throws IabAsyncInProgressException {
		if ( mAsyncInProgress )
			throw new IabAsyncInProgressException();
		mAsyncInProgress = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				flagEndAsync();
				result.run();
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		async(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener, final String payload) throws IabAsyncInProgressException {
		async(new Runnable() {
			public void run() {
				if ( !bPaying ) {
					listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
					return;
				}
				Purchase purchase = new Purchase(sku, payload);
				owned.put(sku, purchase);
				listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
			}
		});
	}

	/**
	 * Subscriptions take the in-app flow here, unlike the library, which launches them as the subs
	 * type.
	 */
	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) throws IabAsyncInProgressException {
		launchPurchaseFlow(act, sku, requestCode, listener, payload);
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		async(new Runnable() {
			public void run() {
				owned.remove(purchase.getSku());
				listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	/**
	 * This always returns false, unlike the library's helper, which handles a result carrying its
	 * purchase request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
