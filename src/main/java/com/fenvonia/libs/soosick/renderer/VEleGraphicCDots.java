/*
 * Draws three filled dots in a row as one element. align lays out the dot rectangles from the font
 * size, and rendering fills them as ovals in the math-sign color at the box's corner.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleGraphicCDots extends VEle {
	private final static Paint paint;
	static {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private RectF[] dotRects;

	public VEleGraphicCDots() {
		dotRects = new RectF[3];
		for (int i =0; i < dotRects.length; i++)
			dotRects[i] = new RectF();
	}

	@Override
	public void align(VRendererResource rendererRes, float fontSize) {
		// With fontSize 20 the dot is 3 wide and the side gap 1.5; the dots start at x 1.5, 6 and
		// 10.5, so the box is 13.5 + 1.5 = 15 wide and 3 tall.
		final float dot_unit = fontSize * .15f;
		final float hor_gap = dot_unit * .5f;

		final RectF currentRect = new RectF(0,0, dot_unit,dot_unit);
		currentRect.offset(hor_gap, 0);
		for (int i =0; i < dotRects.length; i++) {
			dotRects[i].set(currentRect);
			// Stepping 1.5 dot widths leaves half a dot of space between neighbouring dots.
			currentRect.offset(dot_unit * 1.5f, 0);
		}

		setSize(dotRects[dotRects.length-1].right + hor_gap, dot_unit);
	}

	@Override
	public float getAlignYRate() { return .5f; }

	@Override
	public final void rendering(final Canvas canvas, final VRendererResource rendererRes, final VRendererColors rendererColor) {
		canvas.save();
		{
			renderingGuide(canvas);
			canvas.translate(left(), top());
			paint.setColor(getColor(rendererRes, rendererColor));
			for (RectF dotRect : dotRects)
				canvas.drawOval(dotRect, paint);
		}
		canvas.restore();
	}

	// .... Child collection

	protected int getColor(VRendererResource rendererRes, VRendererColors rendererColor) {
		return rendererColor.MathSign;
	}
}
