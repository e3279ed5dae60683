/*
 * Wraps one element in a rectangular outline. align sizes the inner row and makes the border
 * rectangle exactly that size. rendering draws the content, then strokes the border in the
 * operator color at the box's corner.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesBoxed extends VEles {
	private final static Paint borderPaint;
	static {
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1);
	}

	// ....

    private float alignYRate;
    private RectF borderRect;
    private VElesLinear content;

    // ....

    public VElesBoxed() {
		super();
		borderRect = new RectF();
		alignYRate = .5f;
		content = new VElesLinear(LPEnums.BraceType.none);
	}

    public void set(VEle inside) {
    	// set replaces any earlier content, so the box holds exactly one element.
    	content.clear();
		content.add(inside);
	}

    @Override
	public void align(VRendererResource rendererRes, float fontSize) {
		content.align(rendererRes, fontSize);

		// Rendering has not started, borderRect demonstrate content only.
		borderRect = new RectF(0,0, content.width(), content.height());
		content.offsetTo(borderRect.left, borderRect.top);

		final RectF contentNewRect = new RectF(borderRect);
		// With the content placed at the border's top left, this works out to 0.5 for any nonzero
		// height; a zero height gives NaN.
		alignYRate = (content.centerY() - contentNewRect.top) / contentNewRect.height();

		// Border and content shift together so they stay aligned; with the border at the origin
		// the shift is zero.
		final float dx = -contentNewRect.left, dy = -contentNewRect.top;
		borderRect.offset(dx,dy);
		content.offset(dx,dy);

		setSize(contentNewRect.width(), contentNewRect.height());
	}

	@Override
	public float getAlignYRate() { return alignYRate; }

	@Override
	public void rendering(final Canvas canvas, final VRendererResource rendererRes, final VRendererColors rendererColor) {
		canvas.save();
		{
			renderingGuide(canvas);
			canvas.translate(left(), top());
			content.rendering(canvas, rendererRes, rendererColor);
			borderPaint.setColor(rendererColor.CharOperator);
			canvas.drawRect(borderRect, borderPaint);
		}
		canvas.restore();
    }
}
