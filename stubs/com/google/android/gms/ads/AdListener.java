// Stand-in for Google Mobile Ads' listener, which no registry here serves: the app overrides the
// calls it cares about; the stand-in ads never make them.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
