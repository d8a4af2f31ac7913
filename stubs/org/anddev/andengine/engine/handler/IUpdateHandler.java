// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.engine.handler;

/** Called once a frame with the seconds elapsed since the last. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
