// Stand-in for AndEngine's Text (renders nothing).
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A text whose size is estimated from the font size: longest line x size x 0.6 wide, lines x
 * size high. It holds at most pCharactersMaximum characters (newlines not counted).
 */
public class Text extends RectangularShape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, IFont pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, IFont pFont, CharSequence pText,
			int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	/**
	 * @throws IllegalArgumentException past the maximum characters, as the real one throws.
	 */
	public void setText(CharSequence pText) {
		String[] lines = pText.toString().split("\n", -1);
		int characters = 0;
		int longestLine = 0;
		for (String line : lines) {
			characters += line.length();
			longestLine = Math.max(longestLine, line.length());
		}
		if (characters > mCharactersMaximum) {
			throw new IllegalArgumentException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + characters + "'.");
		}
		mText = pText;
		mWidth = longestLine * mFont.getSize() * 0.6f;
		mHeight = lines.length * mFont.getSize();
	}
}
