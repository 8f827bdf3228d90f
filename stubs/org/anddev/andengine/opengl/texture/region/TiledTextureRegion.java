/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a texture region cut into columns x rows tiles. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final Texture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() { return this.getWidth() / this.mTileColumns; }
	public int getTileHeight() { return this.getHeight() / this.mTileRows; }
}
