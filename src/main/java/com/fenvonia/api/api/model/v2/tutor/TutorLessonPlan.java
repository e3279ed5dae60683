/*
 * Wraps a list of lesson plans in one object; the list is null until setLessonPlanArrayList is
 * called.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.util.ArrayList;

public class TutorLessonPlan {
    private ArrayList<LessonPlan> lessonPlanArrayList;

    public ArrayList<LessonPlan> getLessonPlanArrayList() {
        return lessonPlanArrayList;
    }

    public void setLessonPlanArrayList(ArrayList<LessonPlan> lessonPlanArrayList) {
        this.lessonPlanArrayList = lessonPlanArrayList;
    }
}
