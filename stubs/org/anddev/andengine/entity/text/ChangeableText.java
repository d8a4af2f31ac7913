// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Entity {
	private final Font mFont;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY);
		this.mFont = pFont;
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText;
	}

	/** The text's width in its font. */
	public float getBaseWidth() {
		// This stub measures the whole string as one line, while AndEngine takes the widest of its
		// lines.
		return this.mFont.getStringWidth(this.mText);
	}
}
