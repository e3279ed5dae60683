/*
 * Single-character element. align gets the character's width from the renderer resource at the
 * given font size and makes the box one font size tall; rendering draws the character at the box's
 * corner. Subclasses only choose the color, and Make picks the subclass from the character.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public abstract class VEleChar extends VEle {
	private final static Paint textPaint;
	static {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

	private char ch;
	private float fontSize;

	protected VEleChar(char ch) {
		this.ch = ch;
	}

	@Override
	public void align(VRendererResource rendererRes, float fontSize) {
		this.fontSize = fontSize;
		textPaint.setTextSize(this.fontSize);

		final float charWidth = rendererRes.computeWidth(ch, fontSize);
		setSize(charWidth, this.fontSize);
	}

	@Override
	public float getAlignYRate() { return .5f; }

	@Override
	public final void rendering(final Canvas canvas, final VRendererResource rendererRes, final VRendererColors rendererColor) {
		canvas.save();
		{
			renderingGuide(canvas);
			canvas.translate(left(), top());
			// fontSize is the value stored by the last align, so align must run before rendering.
			rendererRes.drawChar(canvas, 0, 0, ch, fontSize, getColor(rendererRes, rendererColor));
		}
		canvas.restore();
    }


    // .... Child collection

	protected abstract int getColor(VRendererResource rendererRes, VRendererColors rendererColor);


	// .... Public

	public static VEleChar Make(char ch) {
		// Only ASCII letters count here: 'x' becomes an alphabet element, '7' a digit, and '+' or
		// any non-ASCII letter falls through to an operator element.
		if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
			return new VEleCharAlphabet(ch);

		} else if (ch >= '0' && ch <= '9') {
			return new VEleCharDigit(ch);

		} else {
			return new VEleCharOperator(ch);
		}
	}
}
