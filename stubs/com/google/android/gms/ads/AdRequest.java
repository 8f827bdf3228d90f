/* Stand-in for Google Mobile Ads (not served here): there is no ad network; a request for an ad. */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
