// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.opengl.font;

/** There is no GPU: loading and reloading fonts has nothing to do. */
public class FontManager {
	public void loadFont(final Font pFont) {
	}

	public void reloadFonts() {
	}
}
