// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.opengl.texture;

/** There is no GPU: loading and reloading textures has nothing to do. */
public class TextureManager {
	public void loadTextures(final Texture... pTextures) {
	}

	public void reloadTextures() {
	}
}
