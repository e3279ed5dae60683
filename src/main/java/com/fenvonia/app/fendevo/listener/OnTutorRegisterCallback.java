/*
 * Update callbacks for tutor registration, overloaded by the data type updated: personal
 * information, survey or lesson plan, each with a column index.
 */
package com.fenvonia.app.fendevo.listener;

import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;

/**
 * TUTOR 등록 화면 이벤트
 */

public interface OnTutorRegisterCallback {
    void onUpdateData(TutorPersonalInformation data, int column);
    void onUpdateData(TutorSurvey data, int column);
    void onUpdateData(TutorLessonPlan data, int column);
}
