package velnerel.game.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import velnerel.game.wscc.Google.def;
import velnerel.lib.ArmActivity;

/**
 * Reads this app's entry from the game's server: the newest versionCode and the remote params.
 */
public class InAppVerify {
	static Properties params = new Properties();

	/**
	 * Off the UI thread, keeps the server's params and offers the update when its version is newer
	 * than the installed one. A server that can't be reached leaves the defaults.
	 */
	public static void checkVersion(final Activity activity, final boolean bForceUpdate) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Properties entry = new Properties();
				try ( InputStream in = new URL(def.VerifyURL + activity.getPackageName()).openStream() ) {
					entry.load(in);
				} catch (Exception e) {
				}
				params = entry;
				try {
					int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					if ( Integer.parseInt(entry.getProperty("version", "0").trim()) > installed )
						showUpdate(activity, bForceUpdate);
				} catch (Exception e) {
				}
			}
		}, "InAppVerify").start();
	}

	static void showUpdate(final Activity activity, final boolean bForceUpdate) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
				.setMessage("A new version is available.")
				.setCancelable(!bForceUpdate)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((ArmActivity) activity).UpdateGame();
					}
				}).show();
			}
		});
	}

	public static String getAppParam(String key, String defaultValue) {
		return params.getProperty(key, defaultValue);
	}
}
