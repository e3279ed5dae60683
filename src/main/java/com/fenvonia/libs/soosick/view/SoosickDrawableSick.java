/*
 * Wraps a parsed equation tree as one inline drawable. It is sized at the given font size, with
 * horizontal padding of a fifth of the font size on each side.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;

import com.fenvonia.libs.soosick.renderer.RootVEles;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class SoosickDrawableSick extends SoosickDrawable {
	private float fontSize;
	private RootVEles root;

	protected SoosickDrawableSick(String latex, VRendererResource r, float fontSize) {
		root = new RootVEles(latex.trim(), r);
		setALineHeight(r, fontSize);
	}

	@Override
	protected void rendering(Canvas c, VRendererResource res, VRendererColors colors) {
		c.translate(x(), y());
		root.rendering(c, res, colors);
		c.translate(-x(), -y());
	}

	@Override
	public float getAlignYRate() {
		return root.getAlignYRate();
	}

	@Override
	protected void setALineHeight(VRendererResource res, float fontSize) {
		this.fontSize = fontSize;

		float xOff = fontSize * 0.2f;

		root.align(res, fontSize);
		// Moves the tree so its top-left corner lands at (xOff, 0); a font size of 40 gives 8 px
		// of padding and a width of root.width() + 16.
		root.offsetTo(-root.left() + xOff, -root.top());
		setSize(xOff * 2 + root.width(), root.height());
	}
}
