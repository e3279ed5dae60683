/*
 * Draws one brace of a given type and side, stretched to a height supplied by its container. The
 * container calls the three-argument align with the area height. The two-argument form reuses the
 * last stored height, which starts at 0.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleBrace extends VEle {
	private final LPEnums.BraceType braceType;
	private final boolean isLeft;
	private float fontSize;
	private float areaHeight =0;

	public VEleBrace(LPEnums.BraceType braceType, boolean isLeftBrace) {
		this.braceType = braceType;
		isLeft = isLeftBrace;
	}

	@Override
	public void align(VRendererResource rendererRes, float fontSize) {
		this.fontSize = fontSize;
		float width = rendererRes.mBrace.computeWidth(braceType, isLeft, fontSize);
		// Tall braces get extra width; with fontSize 20, any area over 30 adds 2 to the width.
		if (areaHeight > fontSize * 1.5f)
			width += fontSize * .1f;
		setSize(width, areaHeight);
	}

	public void align(VRendererResource rendererRes, float fontSize, float areaHeight) {
		this.areaHeight = areaHeight;
		align(rendererRes, fontSize);
	}

	@Override
	public float getAlignYRate() { return .5f; }

	@Override
	public void rendering(final Canvas canvas, final VRendererResource rendererRes, final VRendererColors rendererColor) {
		canvas.save();
		{
			renderingGuide(canvas);
			// The brace is drawn from the local origin, so the canvas is moved to this element's
			// corner first and restored afterwards.
			canvas.translate(left(), top());
			rendererRes.mBrace.drawBrace(canvas, braceType, isLeft, 0, 0, width(), height(), rendererColor.CharBrace);
		}
		canvas.restore();
    }
}
