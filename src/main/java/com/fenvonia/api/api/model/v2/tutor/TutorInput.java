/*
 * Groups three separately built parts of a tutor submission (personal information, lesson plans
 * and survey) into one object; each part is null until its setter is called, and nothing here
 * checks that all three are present.
 */
package com.fenvonia.api.api.model.v2.tutor;

public class TutorInput {
    private TutorPersonalInformation tutorPersonalInformation;
    private TutorLessonPlan tutorLessonPlan;
    private TutorSurvey tutorSurvey;

    public TutorPersonalInformation getTutorPersonalInformation() {
        return tutorPersonalInformation;
    }

    public void setTutorPersonalInformation(TutorPersonalInformation tutorPersonalInformation) {
        this.tutorPersonalInformation = tutorPersonalInformation;
    }

    public TutorLessonPlan getTutorLessonPlan() {
        return tutorLessonPlan;
    }

    public void setTutorLessonPlan(TutorLessonPlan tutorLessonPlan) {
        this.tutorLessonPlan = tutorLessonPlan;
    }

    public TutorSurvey getTutorSurvey() {
        return tutorSurvey;
    }

    public void setTutorSurvey(TutorSurvey tutorSurvey) {
        this.tutorSurvey = tutorSurvey;
    }
}
