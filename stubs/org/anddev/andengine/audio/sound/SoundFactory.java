// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.audio.sound;

/** The game plays every effect as Music; only the base path is set here. */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
