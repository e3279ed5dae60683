/*
 * Turns a JSON array of lesson plan objects into a list, handing each element to
 * LessonPlan.FromJson in array order.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorLessonPlanResult {
    private ArrayList<LessonPlan> lessonPlans = new ArrayList<>();

    public static TutorLessonPlanResult FromJson(JSONArray j) throws JSONException {
        TutorLessonPlanResult tutorLessonPlanResult = new TutorLessonPlanResult();

        /* Lesson Plans */
        int numLessonPlans = j.length();

        // There is no catch here, so the first element that fails to parse throws and no partial
        // result is returned; an empty array gives an empty list.
        for(int index = 0; index < numLessonPlans; index++) {
            JSONObject lessonPlanJson = j.getJSONObject(index);
            LessonPlan lessonPlan = LessonPlan.FromJson(lessonPlanJson);
            tutorLessonPlanResult.lessonPlans.add(lessonPlan);
        }

        return tutorLessonPlanResult;
    }

    public ArrayList<LessonPlan> getLessonPlans() {
        return lessonPlans;
    }
}
