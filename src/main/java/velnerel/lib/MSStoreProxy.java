/*
 * Carries one billing request's settings and state between BillingActivity and the Unity game, and
 * sends results to the Unity object "Script:Game" via UnitySendMessage, with fields joined by
 * backspace characters.
 */
package velnerel.lib;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import velnerel.game.wscc.Google.def;

public class MSStoreProxy {
	public String strPID;
	public int nPrice;
	public int nType;
	public String strItemName = "";
	public boolean bSuccess = false;
	public boolean bSubscription = true; //if false consume
	public boolean bCheckOnly = false;

	public void onItemPurchaseComplete(String strJSON, String strSig) {
		UnityPlayer.UnitySendMessage("Script:Game", "GoogleInAppResult", strJSON + "\b" + nType + "\b" + strSig);
	}

	public void onSubscriptionResult(boolean bSubscribed, String strJSON, String strSig) {
		if (def.bLogging) Log.d("test", "onSubscriptionResult(" + bSubscribed + ")");
		UnityPlayer.UnitySendMessage("Script:Game", "GoogleSubscriptionResult", nType + "\b" + bSubscribed + "\b" + strJSON + "\b" + strSig);
	}

	public void onClose(boolean bSuccess) {
		// Only a failure sends a message, with argument -1.
		if (!bSuccess)
			UnityPlayer.UnitySendMessage("Script:Game", "dighehsqjfdjTek", "-1");
	}


}
