/* Stand-in for the AndEngine GLES1 engine (no registry serves it): keeps the loaded fonts. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		this.mFonts.addAll(Arrays.asList(pFonts));
	}
}
