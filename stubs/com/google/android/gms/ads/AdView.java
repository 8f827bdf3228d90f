/* Stand-in for Google Mobile Ads (not served here): there is no ad network; a banner view that keeps what it is given and shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdRequest mAdRequest;

	public AdView(final Context pContext) {
		super(pContext);
	}

	public void setAdSize(final AdSize pAdSize) { this.mAdSize = pAdSize; }
	public void setAdUnitId(final String pAdUnitId) { this.mAdUnitId = pAdUnitId; }
	public void loadAd(final AdRequest pAdRequest) { this.mAdRequest = pAdRequest; }
}
