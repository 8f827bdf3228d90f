/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a resolution policy, only stored. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
