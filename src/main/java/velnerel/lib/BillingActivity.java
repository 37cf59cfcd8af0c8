/*
 * Runs one Google Play purchase or subscription check for an MSStoreProxy through IabHelper.
 * runBillService sets up the helper on its first call, then bill stores the proxy in the static
 * tmpProxy and queries the inventory. The inventory listener either reports subscription state,
 * consumes an owned consumable, or launches a purchase flow, whose result the purchase and consume
 * listeners pass to the proxy before releaseBillconn closes it. tmpProxy and resMsg are static
 * fields shared by every callback, so a new bill replaces any earlier proxy. onActivityResult must
 * hand results to the helper for a purchase flow to finish.
 */
package velnerel.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import google.billing.util.IabHelper;
import google.billing.util.IabResult;
import google.billing.util.Inventory;
import google.billing.util.Purchase;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BillingActivity extends Activity {
	public static String AID = "";
	/**
	 * Passed to the IabHelper constructor when runBillService first creates the helper.
	 */
	public static String CID = "";
	public static String PID = "";
	/**
	 * Proxy of the operation in progress: set by bill, read by each listener, and cleared by
	 * releaseBillconn after it calls onClose.
	 */
	public static MSStoreProxy tmpProxy = null;
	public static boolean bInitChecked = false;
	
	/**
	 * Text the error dialogs show; bill resets it to a generic failure, and listeners replace it
	 * with the IabResult only when the helper's debug log is on.
	 */
	static String resMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Goes through runOnUiThread so billing callbacks can call it from any thread; OK just
	 * dismisses the dialog.
	 */
	protected void showDialog(final String strMsg) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(BillingActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(getString(android.R.string.dialog_alert_title))
				.setMessage(strMsg)
				.setPositiveButton(getString(android.R.string.ok), null).show();
			}
		});
	}

	@Override
	protected void onDestroy() {

		// Nulling the helper makes the purchase and consume listeners ignore callbacks that arrive
		// after destruction.
		if(mHelper!=null)
		{
			mHelper.disposeWhenFinished(); 
		}	
		mHelper = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}
	
	/**
	 * Case-insensitive substring match on process names: an exclude match spares a process, an
	 * include match overrides that, and a process matching neither is killed too. With exclude
	 * {"com.a"} and include {"com.a.x"}, "com.a.x" is killed and "com.a" spared. Every package of
	 * a chosen process goes to killBackgroundProcesses.
	 */
	public void killBackgroundProcess( String strExclude[], String strInclude[] ) {
		ActivityManager	am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);		  
		List<ActivityManager.RunningAppProcessInfo> listRAP = am.getRunningAppProcesses();

		if(listRAP==null)
			return;
			
		for ( ActivityManager.RunningAppProcessInfo process : listRAP ) { 
			String strProcess = process.processName.toUpperCase(Locale.ENGLISH);
			boolean bKill = true;
			
			if(strExclude!=null)
			{
				for(String ex : strExclude)
				{
					if (strProcess.contains(ex.toUpperCase(Locale.ENGLISH)))
					{
						bKill = false;
						break;
					}
				}
				
			}
			
			if(strInclude!=null)
			{
				for(String in : strInclude)
				{
					if (strProcess.contains(in.toUpperCase(Locale.ENGLISH)))
					{
						bKill = true;
						break;
					}
				}
			}
			
			if(bKill)
			{
				for ( String pn : process.pkgList ) { 
					am.killBackgroundProcesses(pn);
				}
			}
		} 
	}
	
	//////////////////////////////////////////////////////////////////////////
	// GOOGLE
	//////////////////////////////////////////////////////////////////////////
	IabHelper mHelper = null;
	
	protected boolean runBillService(final Object proxy) {

		// With a helper already present, bills at once unless an async operation runs, then
		// returning false; true otherwise means only that billing or setup was started.
		if(mHelper != null) {
			if(mHelper.mAsyncInProgress) return false;
			return bill(proxy);
		}
		
		// Billing starts only from the setup callback, and only when setup succeeds.
		mHelper = new IabHelper(this, CID);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					bill(proxy);
				} else {
					resMsg = "Problem setting up in-app billing: " + result;
					showDialog(resMsg);
				}
			}
		});
		return true;
	}

	/**
	 * Resets the proxy's success flag and gives it a random UUID that travels as the developer
	 * payload, so the purchase listener can match the result to this request; any exception, such
	 * as a failed cast, returns false.
	 */
	private boolean bill(final Object proxy) {
		try {
			BillingActivity.tmpProxy = (MSStoreProxy) proxy;
			tmpProxy.bSuccess = false;
			tmpProxy.strItemName = UUID.randomUUID().toString();
			resMsg = "In-Apps billing failed.\r\nTry again later,please.";
			mHelper.queryInventoryAsync(mGotInventoryListener);

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Calling it again does nothing, since tmpProxy is then null.
	 */
	private void releaseBillconn() {
		if (tmpProxy != null) {
			tmpProxy.onClose(tmpProxy.bSuccess);
			tmpProxy = null;
		}
	}

	// Listener that's called when a purchase flow finishes
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)  {
			if (mHelper == null)	return;
			if (result.isFailure()) {
				// user cancelled
				if (result.getResponse() == -1005) {
					// This response code closes without a dialog; other failures show resMsg
					// first.
					releaseBillconn();
				} else {
					if (mHelper.mDebugLog) {
						resMsg = "Error purchasing: " + result;
					}
					showDialog(resMsg);
					releaseBillconn();
				}
				return;
			} else if (tmpProxy != null
					&& purchase.getSku().equals(tmpProxy.strPID)
					&& purchase.getDeveloperPayload().equals(tmpProxy.strItemName)) {

				// A consumable reports success only after consumption, through
				// mConsumeFinishedListener; a subscription reports at once.
				if (tmpProxy.bSubscription == false)
				// consume purchased item
				{
					try {
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						releaseBillconn();
					}
				}
				// or subscription said item is purchased
				else {
					tmpProxy.bSuccess = true;
					tmpProxy.onItemPurchaseComplete(purchase.getOriginalJson(),
							purchase.getSignature());
					releaseBillconn();
				}
			}
			// wrong case
			else {
				// A purchase whose SKU or payload differs from the request closes with bSuccess
				// false, so onClose reports failure.
				releaseBillconn();
			}

		}
	};
	
	
	// Callback for when a consumption is finished
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;
			
			boolean bOK = false;
			if (result.isSuccess())
				bOK = true;

			// On success it reports the purchase and calls onClose(true) itself.
			if (bOK) {
				if (tmpProxy != null) {
					tmpProxy.bSuccess = true;
					tmpProxy.onItemPurchaseComplete(purchase.getOriginalJson(),
							purchase.getSignature());
					tmpProxy.onClose(true);
				}
			} else {
				if (mHelper.mDebugLog) {
					resMsg = "Error purchasing: " + result;
				}
				showDialog(resMsg);
				releaseBillconn();
			}
		}
	};
	
	
	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			
			if (mHelper != null)
			{
				// Clears the helper's async flag so the consumeAsync or purchase flow started
				// below can run.
				mHelper.flagEndAsync();
			}
			
			if (result.isFailure()) {
				if (mHelper.mDebugLog) {
					resMsg = "Error purchasing: " + result;
				}
				showDialog(resMsg);
				releaseBillconn();
				return;
			}

			// only checking the subscription state?
			if (tmpProxy.bCheckOnly && tmpProxy.bSubscription) {
				if (inventory.hasPurchase(tmpProxy.strPID)) {
					Purchase purchase = inventory.getPurchase(tmpProxy.strPID);

					tmpProxy.onSubscriptionResult(true,
							purchase.getOriginalJson(),
							purchase.getSignature());
				} else {
					tmpProxy.onSubscriptionResult(false, "", "");
				}

				tmpProxy.bSuccess = true;
				releaseBillconn();
			} else {
				// An owned consumable is consumed and reported through the consume listener; an
				// owned subscription closes as failed; an unowned item launches the purchase flow.
				if (inventory.hasPurchase(tmpProxy.strPID)) {
					// if not subscription, have to consume before purchase
					if (tmpProxy.bSubscription == false) {
						try {
							mHelper.consumeAsync(inventory.getPurchase(tmpProxy.strPID), mConsumeFinishedListener);
						} catch (IabHelper.IabAsyncInProgressException e) {
							releaseBillconn();
						}
					} else {
						tmpProxy.bSuccess = false;
						releaseBillconn();
					}
				} else // launch purchase
				{
					try {
						if (tmpProxy.bSubscription) {
							// 10001 is the request code onActivityResult hands back to the helper;
							// strItemName is checked again in the purchase listener.
							mHelper.launchSubscriptionPurchaseFlow(
									BillingActivity.this, tmpProxy.strPID,
									10001, mPurchaseFinishedListener,
									tmpProxy.strItemName);
						} else {
							mHelper.launchPurchaseFlow(BillingActivity.this, tmpProxy.strPID, 10001, mPurchaseFinishedListener, tmpProxy.strItemName);
						}

					} catch (IabHelper.IabAsyncInProgressException e) {
						releaseBillconn();
					}
				}
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
		// Pass on the activity result to the helper for handling
		if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
