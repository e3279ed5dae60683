/*
 * Lays out a fraction: a numerator row centred above a bar and a denominator row centred below it,
 * each a fifth of the font size away from the bar. align sizes both rows and makes the bar as wide
 * as the wider row plus margins. It then stacks the three parts, adds a side margin, and shifts
 * all parts so the box starts at the origin. alignYRate records where the bar's centre sits within
 * the height.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.GlyphFont;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VElesFrac extends VEles {
	private final static Paint borderPaint;
	static {
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	// ....

	private RectF bar;
    private float alignYRate;
    private VElesLinear top, bottom;

    // ....

    public VElesFrac() {
		super();

		alignYRate = .5f;
		top = new VElesLinear(LPEnums.BraceType.none);
		bottom = new VElesLinear(LPEnums.BraceType.none);
		bar = new RectF();
	}

    /**
     * Each setter replaces that row's content, so each row holds exactly one element.
     */
    public void setTop(VEle vele) {
    	top.clear();
		top.add(vele);
	}
    public void setBottom(VEle vele) {
    	bottom.clear();
		bottom.add(vele);
	}

    @Override
	public void align(VRendererResource rendererRes, float fontSize) {
		top.align(rendererRes, fontSize);
		bottom.align(rendererRes, fontSize);

		// Horizontal margin
		final float horizontalMargin = GlyphFont.ComputeSpaceBetweenLetters(fontSize);
		final float barMarginExtra = fontSize * .2f;
		final float barHeight = VRendererResource.ComputeLineSize(fontSize);
		final float barTopBottomGap = fontSize / 5f;

		final float barInnerWidth = top.width() > bottom.width() ? top.width() : bottom.width();
		// The bar is the wider row plus the letter spacing and 0.2 font size on each side; a
		// 40-wide numerator at fontSize 20 gives 40 + 2 × (spacing + 4).
		final float Bar_Width = barInnerWidth + ((horizontalMargin+barMarginExtra) * 2);
		bar.set(0,0, Bar_Width,barHeight);
		final float Bar_width = bar.width();

		// Half the width difference centres each row over the bar.
		top.offsetTo((Bar_width - top.width())/2f, 0);
		bar.offsetTo(0, top.bottom() + barTopBottomGap);
		bottom.offsetTo((Bar_width - bottom.width())/2f, bar.bottom + barTopBottomGap);

		final RectF rect = new RectF();
		top.computeRect(rect);
		final RectF newRect = new RectF(rect);
		newRect.union(bar);
		bottom.computeRect(rect);
		newRect.union(rect);

		// This extra side margin sits outside the bar, so the bar never touches the box edge.
		newRect.left -= horizontalMargin;
		newRect.right += horizontalMargin;

		// The numerator's top is 0 at this point, so this is the bar centre's share of the total
		// height.
		alignYRate = (bar.centerY() - top.top()) / newRect.height();

		// The bar starts at x 0 and the margin reaches one spacing further left, so dx equals the
		// spacing and dy is 0.
		final float dx = -newRect.left, dy = -newRect.top;
		top.offset(dx,dy);
		bar.offset(dx,dy);
		bottom.offset(dx,dy);
		offset(dx,dy);

		setSize(newRect.width(), newRect.height());
	}

	@Override
	public float getAlignYRate() { return alignYRate; }

	@Override
	public void rendering(final Canvas canvas, final VRendererResource rendererRes, final VRendererColors rendererColor) {
		canvas.save();
		{
			renderingGuide(canvas);
			canvas.translate(left(), top());
			// Child positions are relative to this box because the canvas was moved to its corner.
			top.rendering(canvas, rendererRes, rendererColor);
			bottom.rendering(canvas, rendererRes, rendererColor);
			borderPaint.setColor(rendererColor.CharBrace);
			// The paint keeps its default fill style, so the bar is a solid rectangle whose
			// thickness comes from ComputeLineSize.
			canvas.drawRect(bar, borderPaint);
		}
		canvas.restore();
	}
}
