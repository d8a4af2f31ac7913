// Replacement for the PixelPerfect collision extension of AndEngine, written from this game's calls.
package com.qwerjk.andengine.entity.sprite;

import com.qwerjk.andengine.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/** An animated sprite that collides only where opaque pixels of both current tiles meet. */
public class PixelPerfectAnimatedSprite extends AnimatedSprite {
	public PixelPerfectAnimatedSprite(final float pX, final float pY,
			final PixelPerfectTiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	@Override
	public PixelPerfectTiledTextureRegion getTextureRegion() {
		return (PixelPerfectTiledTextureRegion) super.getTextureRegion();
	}

	/** Compares the overlap of the two tiles, pixel by pixel, at the sprites' positions. */
	public boolean collidesWith(final PixelPerfectAnimatedSprite pOther) {
		final PixelPerfectTiledTextureRegion mine = this.getTextureRegion(), other = pOther.getTextureRegion();
		final int x = (int) Math.floor(this.getX()), y = (int) Math.floor(this.getY());
		final int otherX = (int) Math.floor(pOther.getX()), otherY = (int) Math.floor(pOther.getY());
		final int left = Math.max(x, otherX), right = Math.min(x + mine.getTileWidth(), otherX + other.getTileWidth());
		final int top = Math.max(y, otherY), bottom = Math.min(y + mine.getTileHeight(), otherY + other.getTileHeight());
		for (int sceneY = top; sceneY < bottom; sceneY++) {
			for (int sceneX = left; sceneX < right; sceneX++) {
				if (mine.isOpaque(sceneX - x, sceneY - y) && other.isOpaque(sceneX - otherX, sceneY - otherY)) {
					return true;
				}
			}
		}
		return false;
	}
}
