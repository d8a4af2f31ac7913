// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * One tile large. Its tile index is kept by its tiled region, so sprites that share a region
 * share it. An animation steps from its first tile to its last, each held for its duration, and
 * starts again as often as its loop count says (forever when looped); then it holds the last tile
 * and no longer runs.
 */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int mFirstTileIndex, mLastFrame, mFrame, mLoopsLeft;
	private long mFrameElapsed;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	public int getCurrentTileIndex() {
		return this.getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.getTextureRegion().setCurrentTileIndex(pTileIndex);
	}

	public void nextTile() {
		this.getTextureRegion().nextTile();
	}

	public void animate(final long pFrameDurationEach) {
		final long[] frameDurations = new long[this.getTextureRegion().getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, 0, frameDurations.length - 1, true);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 1);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final int pLoopCount) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastFrame = pLastTileIndex - pFirstTileIndex;
		this.mLoopsLeft = pLoopCount;
		this.mFrame = 0;
		this.mFrameElapsed = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mAnimationRunning) {
			return;
		}
		// In this stub the time is rounded to whole milliseconds each frame, so a frame under half
		// a millisecond adds nothing (0.0004 s gives 0). AndEngine counts the progress in
		// nanoseconds.
		this.mFrameElapsed += Math.round(pSecondsElapsed * 1000);
		while (this.mFrameElapsed >= this.mFrameDurations[this.mFrame]) {
			this.mFrameElapsed -= this.mFrameDurations[this.mFrame];
			if (this.mFrame < this.mLastFrame) {
				this.mFrame++;
			} else if (this.mLoopsLeft == LOOP_CONTINUOUS || --this.mLoopsLeft > 0) {
				this.mFrame = 0;
			} else {
				this.mAnimationRunning = false;
				break;
			}
		}
		this.setCurrentTileIndex(this.mFirstTileIndex + this.mFrame);
	}
}
