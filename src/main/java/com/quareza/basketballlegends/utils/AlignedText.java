package com.quareza.basketballlegends.utils;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;

/**
 * A text placed inside a box (x, y, width, height) by its horizontal and vertical alignment. After
 * setText, alignText() must be called to place the new text.
 */
public class AlignedText extends Text {

	/**
	 * Characters the text can hold at least, so it can grow after it is created
	 */
	private static final int CHARACTERS_MAXIMUM = 64;

	private float mBoxX;
	private float mBoxY;
	private float mBoxWidth;
	private float mBoxHeight;
	private HorizontalAlign mHorizontalAlign;
	private VerticalAlign mVerticalAlign;

	public AlignedText(float pX, float pY, IFont pFont, String pText, HorizontalAlign pHorizontalAlign,
			VerticalAlign pVerticalAlign, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, Math.max(CHARACTERS_MAXIMUM, pText.length()), pVertexBufferObjectManager);
		mBoxX = pX;
		mBoxY = pY;
		mBoxWidth = pWidth;
		mBoxHeight = pHeight;
		mHorizontalAlign = pHorizontalAlign;
		mVerticalAlign = pVerticalAlign;
		alignText();
	}

	/**
	 * Places the text inside its box from its current width and height.
	 */
	public void alignText() {
		float x = mBoxX;
		float y = mBoxY;

		switch (mHorizontalAlign) {
		case CENTER:
			x += (mBoxWidth - getWidth()) / 2;
			break;
		case RIGHT:
			x += mBoxWidth - getWidth();
			break;
		default:
			break;
		}

		switch (mVerticalAlign) {
		case CENTER:
			y += (mBoxHeight - getHeight()) / 2;
			break;
		case BOTTOM:
			y += mBoxHeight - getHeight();
			break;
		default:
			break;
		}

		setPosition(x, y);
	}
}
