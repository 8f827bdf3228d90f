/* Stand-in for the HUD ad board (its ad network is not served here): an entity the HUD holds
 * that shows nothing. */
package doodle.jewels;

import android.app.Activity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.shape.Shape;

public class ADBoard10 extends Shape {
	public ADBoard10(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void init(final HUD pHUD, final Engine pEngine, final Activity pActivity) {
	}
}
