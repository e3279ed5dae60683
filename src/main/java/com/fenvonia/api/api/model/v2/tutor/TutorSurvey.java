/*
 * Mutable holder for a list of Survey entries; the list stays null until setSurveys is called.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.util.ArrayList;

public class TutorSurvey {

	private ArrayList<Survey> surveys;

	public ArrayList<Survey> getSurveys() {
		return surveys;
	}

	public void setSurveys(ArrayList<Survey> surveys) {
		this.surveys = surveys;
	}
	
	
}
