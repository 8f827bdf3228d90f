/* Stand-in for the AndEngine GLES1 engine (no registry serves it): the root of the scene tree; it hands touches to its listener
 * and skips its updates while told to ignore them. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private SpriteBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mIgnoreUpdate;

	public Scene(final int pLayerCount) {
	}

	public void setBackground(final SpriteBackground pBackground) { this.mBackground = pBackground; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
