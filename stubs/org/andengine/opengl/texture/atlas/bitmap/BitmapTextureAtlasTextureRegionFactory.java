// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (renders nothing).
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Makes regions from PNG assets under the base path, sized from the PNG header; a missing or
 * non-PNG asset throws.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY) {
		int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
	}

	/**
	 * @return width and height from the IHDR chunk (bytes 16..23).
	 */
	private static int[] readPngSize(Context pContext, String pAssetPath) {
		String path = sAssetBasePath + pAssetPath;
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(path))) {
			if (in.readInt() != 0x89504E47 || in.skipBytes(8) != 8 || in.readInt() != 0x49484452) {
				throw new IllegalArgumentException("Not a PNG asset: " + path);
			}
			return new int[] { in.readInt(), in.readInt() };
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
	}
}
