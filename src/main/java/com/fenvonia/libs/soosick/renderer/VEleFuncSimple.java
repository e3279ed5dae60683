/*
 * Spells a function name as a row of single-character elements, one per character, each colored by
 * VEleChar.Make's letter, digit or operator choice.
 */
package com.fenvonia.libs.soosick.renderer;

import com.fenvonia.libs.soosick.parser.LPEnums;

public class VEleFuncSimple extends VElesLinear {
	private String funcName;

	public VEleFuncSimple(String funcName) {
		super(LPEnums.BraceType.none);
		this.funcName = funcName;

		for (int i =0; i < funcName.length(); i++) {
			add(VEleChar.Make( funcName.charAt(i) ));
		}
	}
}
