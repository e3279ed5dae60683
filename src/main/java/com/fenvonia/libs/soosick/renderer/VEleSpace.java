/*
 * Invisible spacer: its width is a fraction of the font size chosen by space type, its height is
 * one font size, and rendering draws nothing.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Canvas;

import com.fenvonia.libs.soosick.parser.LPRawTokenSlashSpace;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleSpace extends VEle {
	private float widthRate;

	public VEleSpace(LPRawTokenSlashSpace.SpaceType spaceType) {
		// With fontSize 20, largeSpace is 10 wide, and textSpace and smallSpace are 5 wide; any
		// other type keeps widthRate 0, giving zero width.
		switch (spaceType) {
		case textSpace:
			widthRate = 0.25f;
			break;
		case smallSpace:
			widthRate = 0.25f;
			break;
		case largeSpace:
			widthRate = 0.5f;
			break;
		default:
			break;
		}

	}

	@Override
	public void align(VRendererResource rendererRes, float fontSize) {
		setSize(widthRate * fontSize, fontSize);
	}

	@Override
	public float getAlignYRate() { return .5f; }

	@Override
	public final void rendering(final Canvas canvas, final VRendererResource rendererRes, final VRendererColors rendererColor) {
	}

	// .... Child collection

	protected int getColor(VRendererResource rendererRes, VRendererColors rendererColor) {
		return rendererColor.MathSign;
	}
}
