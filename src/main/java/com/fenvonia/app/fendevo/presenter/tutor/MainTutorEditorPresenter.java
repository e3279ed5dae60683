package com.fenvonia.app.fendevo.presenter.tutor;

import com.fenvonia.app.fendevo.presenter.common.Presenter;

/**
 * Contract between a tutor editor screen and its presenter; the three requests are numbered in the
 * order the comments list them, each keyed by the tutor id string.
 */
public interface MainTutorEditorPresenter extends Presenter {
    /**
     * Callbacks the presenter drives; updateTutorData takes an untyped payload, so the view must
     * tell the result kinds apart itself.
     */
    interface View {
        // UPDATE LAYOUT
        void setLayout();

        // UPDATE_DATA
        void updateTutorData(Object data);

        // SHOW MESSAGE
        void showMessage(int msgId);
    }

    @Override
    public void initViews();

    @Override
    public void onDestroy();

    // 1. API CALL(TUTOR PERSONAL INFO)
    void requestTutorPersonalInfo(String tutorId);

    // 2. API CALL(TUTOR PERSONAL SURVEY)
    void requestTutorSurvey(String tutorId);

    // 3. API CALL(TUTOR LESSON PLAN)
    void requestTutorLessonPlans(String tutorId);
}
