/*
 * Draws a choice marker as one circled-number glyph, chosen by the marker's number and colored
 * with the ChoiceNumber color. setALineHeight measures the glyph's advance width and bound height
 * into the drawable's size and works out a baseline. rendering then draws the glyph at that
 * baseline.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class SoosickDrawableChoiceNumber extends SoosickDrawable {
	/**
	 * The index is choiceNumber - 1, so only the numbers 1 to 15 map to a glyph; any other value
	 * makes the constructor throw an out-of-bounds exception.
	 */
	private static String circledNumbers[] = new String[] { "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩", "⑪", "⑫", "⑬", "⑭", "⑮" };

	private int choiceNumber;
	private String label;
	private float fontSize;
	private float baseline;
	private Typeface typeface;
	/**
	 * One paint is shared by every instance, so typeface and size are set again before each
	 * measurement and before drawing, along with the color.
	 */
	private static final SoosickeyTextPaint _p = new SoosickeyTextPaint(Paint.ANTI_ALIAS_FLAG);

	protected SoosickDrawableChoiceNumber(int choiceNumberInput, VRendererResource res, float fontSize, Typeface typeFace) {
		super();
		this.choiceNumber = choiceNumberInput;
		this.label = circledNumbers[choiceNumber - 1];
		this.typeface = (typeFace != null) ? typeFace : Typeface.DEFAULT;
		setALineHeight(res, fontSize);
	}

	@Override
	protected void rendering(Canvas c, VRendererResource res, VRendererColors colors) {
		c.translate(x(), y());
		_p.setTypeface(typeface);
		_p.setTextSize(fontSize);
		_p.setColor(colors.ChoiceNumber);
		c.drawText(label, 0, baseline, _p);
		c.translate(-x(), -y());
	}

	@Override
	protected void setALineHeight(VRendererResource res, float fontSize) {
		this.fontSize = fontSize;
		_p.setTypeface(typeface);
		_p.setTextSize(fontSize);

		RectF b = _p.computeTextBounds(label);
		setSize(_p.measureText(label), b.height());
		// The baseline puts the glyph's vertical middle at half the measured height, shifted by
		// the paint's draw offset.
		baseline = height() / 2.0f + _p.computeTextDrawDY();
	}
}
