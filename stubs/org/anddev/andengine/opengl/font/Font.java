/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a font of a typeface and size, measuring text with Android's Paint. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
	}

	public float getLineHeight() { return this.mPaint.getTextSize(); }
	public float getStringWidth(final String pText) { return this.mPaint.measureText(pText); }
}
