/* Stand-in for the AndEngine GLES1 engine (no registry serves it): the engine's options; only the camera is used. */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Only the camera is kept and read; the fullscreen flag, orientation and resolution policy are
 * dropped, where AndEngine keeps them.
 */
public class EngineOptions {
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private boolean mNeedsSound;
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }
	public TouchOptions getTouchOptions() { return this.mTouchOptions; }

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) { this.mWakeLockOptions = pWakeLockOptions; }

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}
}
