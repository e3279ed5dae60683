/*
 * Loads a tutor's personal information, lesson plans and survey through one TutorEditInterActor
 * and hands each result to the editor view. Each request method passes this presenter as the
 * listener, so the reply comes back to the matching Get success callback, which forwards the
 * result to the view's updateTutorData, or to the Get failure callback, which shows the return
 * code. onDestroy drops the view and the context, and every Get callback checks the view for null,
 * so a reply that lands after that is ignored. The Edit callbacks satisfy the listener interface
 * and do nothing here.
 */
package com.fenvonia.app.fendevo.presenterimpl.tutor;

import android.content.Context;

import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlanResult;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformationResult;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
import com.fenvonia.app.fendevo.interactor.tutor.TutorEditInterActor;
import com.fenvonia.app.fendevo.presenter.tutor.MainTutorEditorPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

/**
 * MainTutorEditor Page Presenter
 */
public class MainTutorEditorPresenterImpl extends PresenterImpl
        implements TutorEditInterActor.OnFinishedListener, MainTutorEditorPresenter {

    private TutorEditInterActor tutorEditInterActor;
    private MainTutorEditorPresenter.View tutorEditorView;

    /**
     * The interactor is created per presenter, and mContext is the field inherited from
     * PresenterImpl that every interactor call receives.
     */
    public MainTutorEditorPresenterImpl(Context context, MainTutorEditorPresenter.View tutorEditorView) {
        this.mContext = context;
        this.tutorEditorView = tutorEditorView;
        this.tutorEditInterActor = new TutorEditInterActor();
    }

    @Override
    public void initViews() {
        if(this.tutorEditorView != null ){
            tutorEditorView.setLayout();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void requestTutorPersonalInfo(String tutorId) {
        // Passing this as the listener routes the reply to onTutorPersonalInfoGetSuccess or
        // onTutorPersonalInfoGetFailure below.
        this.tutorEditInterActor.GetTutorPersonalInfo(mContext, tutorId, this);
    }

    @Override
    public void requestTutorLessonPlans(String tutorId) {
        this.tutorEditInterActor.GetTutorLessonPlans(mContext, tutorId, this);
    }

    @Override
    public void requestTutorSurvey(String tutorId) {
        this.tutorEditInterActor.GetTutorSurvey(mContext, tutorId, this);
    }

    @Override
    public void onDestroy() {
        // Clearing both references lets the view and context be released; from here on the null
        // checks in the callbacks skip any view update.
        this.tutorEditorView = null;
        this.mContext = null;
    }

    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {

    }

    @Override
    public void onTutorPersonalInfoEditSuccess() {

    }

    @Override
    public void onTutorPersonalInfoEditFailure(int returnCode) {

    }

    @Override
    public void onTutorPersonalInfoGetSuccess(TutorPersonalInformationResult result) {
        // The view's updateTutorData receives each of the three result types: personal information
        // here, lesson plan and survey results further down.
        if(this.tutorEditorView != null) this.tutorEditorView.updateTutorData(result);
    }

    @Override
    public void onTutorPersonalInfoGetFailure(int returnCode) {
        // Only the raw return code reaches the view, which turns it into a message; the lesson
        // plan and survey failures follow the same path.
        if(this.tutorEditorView != null) this.tutorEditorView.showMessage(returnCode);
    }

    @Override
    public void onTutorLessonPlanEditSuccess() {

    }

    @Override
    public void onTutorLessonPlanEditFailure(int returnCode) {

    }

    @Override
    public void onTutorLessonPlanGetSuccess(TutorLessonPlanResult result) {
        if(this.tutorEditorView != null) this.tutorEditorView.updateTutorData(result);

    }

    @Override
    public void onTutorLessonPlanGetFailure(int returnCode) {
        if(this.tutorEditorView != null) this.tutorEditorView.showMessage(returnCode);

    }

    @Override
    public void onTutorSurveyEditSuccess() {

    }

    @Override
    public void onTutorSurveyEditFailure(int returnCode) {

    }

    @Override
    public void onTutorSurveyGetSuccess(TutorSurveyResult result) {
        if(this.tutorEditorView != null) this.tutorEditorView.updateTutorData(result);
    }

    @Override
    public void onTutorSurveyGetFailure(int returnCode) {
        if(this.tutorEditorView!= null) this.tutorEditorView.showMessage(returnCode);
    }
}
