/* Stand-in for the AndEngine GLES1 engine (no registry serves it): makes texture regions of asset images, sized by the
 * image (only its bounds are decoded); a missing asset fails. */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Reads only the image bounds and never adds the image to the texture. A missing asset throws
 * here, unlike the engine, which queues images for loading and only logs a failed read.
 */
public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
		return new TextureRegion(pTexture, pX, pY, bounds.outWidth, bounds.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pX, pY, bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options decodeBounds(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading texture asset: " + sAssetBasePath + pAssetPath, e);
		}
		return options;
	}
}
