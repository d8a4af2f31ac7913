// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.engine.camera;

/** The camera's area, in the coordinates every position of the game uses. It never moves here. */
public class SmoothCamera {
	private final float mWidth, mHeight;

	/**
	 * This stub ignores the position, the velocities and the zoom change, while AndEngine's camera
	 * uses them.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight,
			final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
