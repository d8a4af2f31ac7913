// Replacement for the PixelPerfect collision extension of AndEngine, written from this game's calls.
package com.qwerjk.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class PixelPerfectTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Reads the image from the assets under the base path, with the colour of each of its pixels. */
	public static PixelPerfectTiledTextureRegion createTiledFromAsset(final Texture pTexture,
			final Context pContext, final String pAssetPath, final int pTexturePositionX,
			final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final Bitmap bitmap = TextureRegionFactory.loadBitmap(pTexture, pContext, sAssetBasePath + pAssetPath,
				pTexturePositionX, pTexturePositionY);
		final int width = bitmap.getWidth(), height = bitmap.getHeight();
		final int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return new PixelPerfectTiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, width, height,
				pTileColumns, pTileRows, pixels);
	}
}
