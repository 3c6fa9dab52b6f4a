// Stand-in for the ad SDK, which no registry here serves: no ad is ever filled, so no callback comes.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
