/*
 * Character element for ASCII letters, drawn in the alphabet color of the supplied color set;
 * VEleChar.Make creates it.
 */
package com.fenvonia.libs.soosick.renderer;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class VEleCharAlphabet extends VEleChar {
	protected VEleCharAlphabet(char ch) {
		super(ch);
	}

	@Override
	protected int getColor(VRendererResource rendererRes, VRendererColors rendererColor) {
		return rendererColor.CharAlphabet;
	}
}
