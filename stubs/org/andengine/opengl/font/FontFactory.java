// Stand-in for AndEngine's FontFactory (renders nothing).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

/**
 * Makes fonts from font assets under the base path; the asset must exist.
 */
public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Unlike AndEngine, this only checks that the asset opens; the texture, anti-alias and colour
	 * are ignored.
	 */
	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture,
			AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias,
			int pColor) {
		checkAsset(pAssetManager, pAssetPath);
		return new Font(pSize);
	}

	public static StrokeFont createStrokeFromAsset(FontManager pFontManager, ITexture pTexture,
			AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias,
			int pColor, float pStrokeWidth, int pStrokeColor) {
		checkAsset(pAssetManager, pAssetPath);
		return new StrokeFont(pSize);
	}

	private static void checkAsset(AssetManager pAssetManager, String pAssetPath) {
		try {
			pAssetManager.open(sAssetBasePath + pAssetPath).close();
		} catch (IOException e) {
			throw new RuntimeException("Font asset not found " + sAssetBasePath + pAssetPath, e);
		}
	}
}
