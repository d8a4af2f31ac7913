// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.audio.music;

/** There is no audio device: the playing state follows play and pause. */
public class Music {
	private boolean mPlaying;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	/** Nothing ends by itself here, so looping changes nothing. */
	public void setLooping(final boolean pLooping) {
	}
}
