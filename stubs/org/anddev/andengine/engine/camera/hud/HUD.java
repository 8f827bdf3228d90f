/* Stand-in for the AndEngine GLES1 engine (no registry serves it): the heads-up display, a scene that the camera updates. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
		super(1);
	}
}
