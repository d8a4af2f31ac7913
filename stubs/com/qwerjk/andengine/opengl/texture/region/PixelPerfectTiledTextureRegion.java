// Replacement for the PixelPerfect collision extension of AndEngine, written from this game's calls.
package com.qwerjk.andengine.opengl.texture.region;

import android.graphics.Color;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A tiled region that also knows which pixels of its image are opaque, read from its alpha. */
public class PixelPerfectTiledTextureRegion extends TiledTextureRegion {
	private static final int OPAQUE_ALPHA = 128;

	private final boolean[] mOpaque;

	/** pPixels holds the colour of each pixel of the image, row by row. */
	public PixelPerfectTiledTextureRegion(final Texture pTexture, final int pTexturePositionX,
			final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns,
			final int pTileRows, final int[] pPixels) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight, pTileColumns, pTileRows);
		this.mOpaque = new boolean[pPixels.length];
		for (int i = 0; i < pPixels.length; i++) {
			this.mOpaque[i] = Color.alpha(pPixels[i]) >= OPAQUE_ALPHA;
		}
	}

	/** Whether the pixel at (pX, pY) of the current tile is opaque; outside the tile none is. */
	public boolean isOpaque(final int pX, final int pY) {
		if (pX < 0 || pY < 0 || pX >= this.getTileWidth() || pY >= this.getTileHeight()) {
			return false;
		}
		return this.mOpaque[(this.getCurrentTileY() + pY) * this.getWidth() + this.getCurrentTileX() + pX];
	}

	@Override
	public PixelPerfectTiledTextureRegion clone() {
		return (PixelPerfectTiledTextureRegion) super.clone();
	}
}
