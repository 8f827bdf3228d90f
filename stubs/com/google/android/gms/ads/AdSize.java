/* Stand-in for Google Mobile Ads (not served here): there is no ad network; the size of a banner. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
