// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE
	}

	private final boolean mFullscreen;
	private final SmoothCamera mCamera;

	/**
	 * This stub drops the orientation and the resolution policy, while AndEngine keeps both for
	 * the engine to apply.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final FillResolutionPolicy pResolutionPolicy, final SmoothCamera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mCamera = pCamera;
	}

	/** Sound and music need nothing set up here: there is no audio device. */
	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public SmoothCamera getCamera() {
		return this.mCamera;
	}
}
