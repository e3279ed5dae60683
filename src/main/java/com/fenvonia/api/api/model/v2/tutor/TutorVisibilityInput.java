/*
 * Mutable holder for the tutor visibility value to send; it stays null until setVisibility is
 * called.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.fenvonia.api.api.model.CubeEnums;

public class TutorVisibilityInput {

	private CubeEnums.TutorVisibility visibility;

	public CubeEnums.TutorVisibility getVisibility() {
		return visibility;
	}

	public void setVisibility(CubeEnums.TutorVisibility visibility) {
		this.visibility = visibility;
	}
}
