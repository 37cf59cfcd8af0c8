// Stand-in for the Google Mobile Ads SDK, which talks to ad servers that can't be reached here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String unitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		unitId = adUnitId;
	}

	public void setAdSize(AdSize size) {
	}

	public void loadAd(AdRequest request) {
		request.load(unitId, new AdListener() {
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
