package doodle.jewels;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A fragment of an exploding stone, kept in an ObjectPool.
 */
public class Shell extends Sprite {
	public Shell(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
}
