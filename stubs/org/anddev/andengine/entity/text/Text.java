/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a line of text, sized by its font. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, pFont.getLineHeight());
		this.mFont = pFont;
		this.updateText(pText);
	}

	public String getText() { return this.mText; }

	protected void updateText(final String pText) {
		this.mText = pText;
		this.mWidth = this.mFont.getStringWidth(pText);
	}
}
