/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a sprite one tile of a tiled region in size, keeping its tile
 * index; animate() is taken and nothing animates. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public void setCurrentTileIndex(final int pTileIndex) { this.mCurrentTileIndex = pTileIndex; }

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
	}
}
