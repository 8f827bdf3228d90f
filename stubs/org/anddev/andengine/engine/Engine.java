/* Stand-in for the AndEngine GLES1 engine (no registry serves it): ticks about 60 times a second on the main
 * looper while started (its update handlers, the camera with its HUD, then the scene) and hands
 * touches from the RenderSurfaceView to the scene in camera coordinates on that same thread, where
 * it also runs what is handed to runOnUpdateThread. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long TICK_MILLISECONDS = 16;

	private final Camera mCamera;
	private final SoundManager mSoundManager = new SoundManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	/** Runs the engine's own update handlers as an entity runs its own. */
	private final Entity mUpdateHandlers = new Entity();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			Engine.this.mHandler.postDelayed(this, TICK_MILLISECONDS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.registerUpdateHandler(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.unregisterUpdateHandler(pUpdateHandler); }

	/** Runs the runnable on the thread that runs the ticks, between two of them. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mHandler.post(pRunnable);
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	/** Handlers may unregister themselves, or others, while the tick runs. */
	public void onUpdate(final float pSecondsElapsed) {
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		this.mCamera.onUpdate(pSecondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (!this.mRunning || this.mScene == null) {
			return false;
		}
		final float x = this.mCamera.getMinX() + pEvent.getX() * this.mCamera.getWidth() / pView.getWidth();
		final float y = this.mCamera.getMinY() + pEvent.getY() * this.mCamera.getHeight() / pView.getHeight();
		return this.mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}
}
