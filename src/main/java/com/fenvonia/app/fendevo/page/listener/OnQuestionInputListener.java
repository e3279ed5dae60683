/*
 * Defines question-input callbacks for picking a study group or appending an image.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.StudyGroupResult;

public interface OnQuestionInputListener {
    void onRequestGroup(StudyGroupResult studyGroupResult);

    void onRequestImageAppend();
}
