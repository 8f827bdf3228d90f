/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a texture atlas of a given size; nothing is uploaded. */
package org.anddev.andengine.opengl.texture;

public class Texture {
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
