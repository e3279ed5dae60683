/*
 * Parses a JSON array into an ordered list of Survey objects, one per element. An empty array
 * gives an empty list.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TutorSurveyResult {

	private ArrayList<Survey> surveys;

	public TutorSurveyResult()
	{
		surveys = new ArrayList<Survey>();
	}

	public static TutorSurveyResult FromJson(JSONArray jsonParams ) throws JSONException {

		TutorSurveyResult tutorSurveyResult = new TutorSurveyResult();

		for (int i = 0; i < jsonParams.length(); i++) {
			// A non-object element makes getJSONObject throw, and the exception propagates, so no
			// partial result is returned.
			tutorSurveyResult.surveys.add(Survey.FromJson(jsonParams.getJSONObject(i)));
		}

		return tutorSurveyResult;
	}

	public ArrayList<Survey> getSurveys() {
		return surveys;
	}
}
