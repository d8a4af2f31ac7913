// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

/** Regions sized by the images they are read from, out of the assets under the base path. */
public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		// This stub reads the whole image at once and never adds it to the texture. AndEngine adds
		// the asset as a source that the texture draws when it loads.
		final Bitmap bitmap = loadBitmap(pTexture, pContext, sAssetBasePath + pAssetPath, pTexturePositionX,
				pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, bitmap.getWidth(),
				bitmap.getHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final Bitmap bitmap = loadBitmap(pTexture, pContext, sAssetBasePath + pAssetPath, pTexturePositionX,
				pTexturePositionY);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, bitmap.getWidth(),
				bitmap.getHeight(), pTileColumns, pTileRows);
	}

	/** Reads an image from the assets; a missing image, or one that leaves its texture, fails. */
	public static Bitmap loadBitmap(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY) {
		final Bitmap bitmap;
		// In this stub a missing asset throws, while AndEngine logs the failure instead.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
		}
		if (bitmap == null) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		if (pTexturePositionX + bitmap.getWidth() > pTexture.getWidth()
				|| pTexturePositionY + bitmap.getHeight() > pTexture.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " exceeds its texture");
		}
		return bitmap;
	}
}
