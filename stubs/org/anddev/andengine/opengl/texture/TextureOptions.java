/* Stand-in for the AndEngine GLES1 engine (no registry serves it): texture filtering options, only stored. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
