// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/** An image of columns x rows equal tiles; the region keeps which tile shows. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns, mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY,
			final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= this.getTileCount()) {
			throw new IllegalArgumentException("No tile " + pTileIndex + " of " + this.getTileCount());
		}
		this.mCurrentTileIndex = pTileIndex;
	}

	public void nextTile() {
		this.mCurrentTileIndex = (this.mCurrentTileIndex + 1) % this.getTileCount();
	}

	/** Left edge of the current tile in the image. */
	public int getCurrentTileX() {
		return this.mCurrentTileIndex % this.mTileColumns * this.getTileWidth();
	}

	/** Top edge of the current tile in the image. */
	public int getCurrentTileY() {
		return this.mCurrentTileIndex / this.mTileColumns * this.getTileHeight();
	}

	@Override
	public TiledTextureRegion clone() {
		return (TiledTextureRegion) super.clone();
	}
}
