// Stand-in for AndEngine's TiledTextureRegion (renders nothing).
package org.andengine.opengl.texture.region;

/**
 * A region of pWidth x pHeight pixels cut into pTileColumns x pTileRows equal tiles.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final float mWidth;
	private final float mHeight;
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(float pWidth, float pHeight, int pTileColumns,
			int pTileRows) {
		mWidth = pWidth;
		mHeight = pHeight;
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	/**
	 * @return one tile's width.
	 */
	@Override
	public float getWidth() {
		return mWidth / mTileColumns;
	}

	/**
	 * @return one tile's height.
	 */
	@Override
	public float getHeight() {
		return mHeight / mTileRows;
	}

	@Override
	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	/**
	 * @return a copy of this region.
	 */
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(mWidth, mHeight, mTileColumns, mTileRows);
	}
}
