/*
 * Element for a named symbol from the parser's slash-name set. align asks the renderer resource
 * for that symbol's width at the font size and makes the box one font size tall. rendering draws
 * the symbol at the box's corner in the operator color.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleCharSign extends VEle {
	private final static Paint textPaint;
	static {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

	private LPEnums.SlashName slashName;
	private float fontSize;

	protected VEleCharSign(LPEnums.SlashName slashName) {
		this.slashName = slashName;
	}

	@Override
	public void align(VRendererResource rendererRes, float fontSize) {
		this.fontSize = fontSize;
		textPaint.setTextSize(this.fontSize);

		final float charWidth = rendererRes.computeWidth(slashName, fontSize);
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
			// fontSize comes from the last align call; before any align it is still 0.
			rendererRes.drawChar(canvas, 0, 0, slashName, fontSize, getColor(rendererRes, rendererColor));
		}
		canvas.restore();
    }

	// .... Child collection

	protected int getColor(VRendererResource rendererRes, VRendererColors rendererColor) {
		return rendererColor.CharOperator;
	}

	// ....

	public static VEleCharSign Make(LPEnums.SlashName slashName) {
		return new VEleCharSign(slashName);
	}
}
