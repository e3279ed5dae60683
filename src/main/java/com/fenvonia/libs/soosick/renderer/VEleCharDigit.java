/*
 * Character element for the digits '0' to '9', drawn in the digit color of the supplied color set.
 */
package com.fenvonia.libs.soosick.renderer;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleCharDigit extends VEleChar {
	protected VEleCharDigit(char ch) {
		super(ch);
	}

	@Override
	protected int getColor(VRendererResource rendererRes, VRendererColors rendererColor) {
		return rendererColor.CharDigit;
	}
}
