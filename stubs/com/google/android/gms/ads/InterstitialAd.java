/* Stand-in for Google Mobile Ads (not served here): there is no ad network; an interstitial that is loaded at once, and when shown
 * is closed at once, as if the player closed it, so the listener hears onAdClosed. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) { this.mAdUnitId = pAdUnitId; }
	public void setAdListener(final AdListener pAdListener) { this.mAdListener = pAdListener; }
	public void loadAd(final AdRequest pAdRequest) { this.mLoaded = true; }
	public boolean isLoaded() { return this.mLoaded; }

	public void show() {
		this.mLoaded = false;
		if (this.mAdListener != null) {
			this.mAdListener.onAdClosed();
		}
	}
}
