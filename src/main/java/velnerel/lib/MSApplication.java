package velnerel.lib;

import android.support.multidex.MultiDexApplication;

public class MSApplication extends MultiDexApplication{
	// Force AsyncTask class initialization on the main thread
	@Override
	public void onCreate() {
		// Any failure is ignored so startup always continues.
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {		
		}
		super.onCreate();
	}

}
