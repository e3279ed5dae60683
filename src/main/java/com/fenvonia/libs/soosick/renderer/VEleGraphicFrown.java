/*
 * Draws a filled, upward-bulging crescent sized from the font size. align rebuilds the path and
 * sets the shared paint's style; rendering fills the path at the box's corner in the math-sign
 * color.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleGraphicFrown extends VEle {
	private final static Paint paint;
	static {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private Path path;

	public VEleGraphicFrown() {
		path = new Path();
	}

	@Override
	public void align(VRendererResource rendererRes, float fontSize) {
		final RectF rect = new RectF(0,0, fontSize * 1.7f,fontSize*.6f);

		// Clearing first keeps a repeated align from appending a second outline.
		path.reset();
		path.moveTo(rect.left, rect.bottom);
		// The outer curve runs from bottom-left over a control point at the top centre to
		// bottom-right. The return curve's control point sits a third of the way down, so the
		// filled band is thickest in the middle.
		path.quadTo(rect.centerX(), rect.top,
				rect.right, rect.bottom);
		path.quadTo(rect.centerX(), rect.top+rect.height()/3f ,
				rect.left, rect.bottom);
		path.close();

		setSize(rect.width(), rect.height());

		// The paint is static and shared by every instance, so its stroke width follows whichever
		// instance was aligned last.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(fontSize * .03f);
		paint.setStrokeJoin(Paint.Join.ROUND);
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
			canvas.drawPath(path, paint);
		}
		canvas.restore();
	}

	// .... Child collection

	protected int getColor(VRendererResource rendererRes, VRendererColors rendererColor) {
		return rendererColor.MathSign;
	}
}
