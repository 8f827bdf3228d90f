/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a rectangle of a texture atlas. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final Texture pTexture, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() { return this.mWidth; }
	public int getHeight() { return this.mHeight; }
}
