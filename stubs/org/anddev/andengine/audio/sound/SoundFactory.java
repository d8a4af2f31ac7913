// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.audio.sound;

/** The game plays every effect as Music and loads no sound: the base path is not needed. */
public class SoundFactory {
	/**
	 * Unlike AndEngine, keeps no path.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
	}
}
