// Stand-in for the Google Mobile Ads SDK, which talks to ad servers that can't be reached here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
	int getAmount();
}
