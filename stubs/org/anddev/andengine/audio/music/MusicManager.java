// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.audio.music;

/** Handed to the factory; there is no audio device whose music it would manage. */
public class MusicManager {
}
