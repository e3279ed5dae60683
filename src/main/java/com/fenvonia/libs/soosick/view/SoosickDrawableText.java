/*
 * Draws one run of plain text in the PlainText color as an inline drawable. Unlike the choice
 * marker, each instance owns its paint, so the typeface and size set while measuring stay in place
 * and rendering only sets the color.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class SoosickDrawableText extends SoosickDrawable {
	private String text;
	private float fontSize;
	private Typeface typeface;
	private float baseline;
	private final SoosickeyTextPaint paint;

	protected SoosickDrawableText(String text, VRendererResource r, float fontSize, Typeface typeFace) {
		super();
		paint = new SoosickeyTextPaint(Paint.ANTI_ALIAS_FLAG);

		this.text = text;
		// A null typeface falls back to the platform default.
		this.typeface = (typeFace != null) ? typeFace : Typeface.DEFAULT;
		setALineHeight(r, fontSize);
	}

	@Override
	protected void rendering(Canvas c, VRendererResource res, VRendererColors colors) {
		c.translate(x(), y());
		paint.setColor(colors.PlainText);
		c.drawText(text, 0, baseline, paint);
		c.translate(-x(), -y());
	}

	@Override
	protected void setALineHeight(VRendererResource res, float fontSize) {
		this.fontSize = fontSize;
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);

		RectF b = paint.computeTextBounds(text);
		setSize(paint.measureText(text), b.height());
		// Same baseline rule as the choice marker: the vertical middle of the box plus the paint's
		// draw offset.
		baseline = height() / 2.0f + paint.computeTextDrawDY();
	}
}
