/* Stand-in for the AndEngine GLES1 engine (no registry serves it): a text that can be changed; the maximum length only
 * sized the engine's vertex buffer, so it is not applied here. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont, pText);
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaxLength) {
		super(pX, pY, pFont, pText);
	}

	public void setText(final String pText) {
		this.updateText(pText);
	}
}
