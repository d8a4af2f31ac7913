// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

/** Runs at most pFramesPerSecond frames a second. */
public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		// 60 gives 17 ms frames; AndEngine counts nanoseconds.
		super(pEngineOptions, (1000 + pFramesPerSecond - 1) / pFramesPerSecond);
	}
}
