/*
 * Character element for every character that is not an ASCII letter or digit, drawn in the
 * operator color.
 */
package com.fenvonia.libs.soosick.renderer;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleCharOperator extends VEleChar {
	protected VEleCharOperator(char ch) {
		super(ch);
	}

	@Override
	protected int getColor(VRendererResource rendererRes, VRendererColors rendererColor) {
		return rendererColor.CharOperator;
	}
}
