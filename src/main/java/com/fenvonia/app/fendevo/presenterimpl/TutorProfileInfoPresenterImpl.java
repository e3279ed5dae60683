/*
 * Drives a tutor profile screen. requestTutorItem fetches the public profile through
 * TutorInterActor, and requestTutorSurvey fetches survey answers through TutorEditInterActor.
 * Their callbacks pass the result to setTutorInfo or setTutorSurvey, or pass the HTTP status to
 * showMessage on failure. Every other listener method is empty, because this presenter makes no
 * other requests. After onDestroy, view and mContext are null and callbacks do nothing.
 */
package com.fenvonia.app.fendevo.presenterimpl;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlanResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformationResult;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;
import com.fenvonia.app.fendevo.interactor.tutor.TutorEditInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorInterActor;
import com.fenvonia.app.fendevo.presenter.TutorProfileInfoPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

/**
 * Acts as listener for both interactors; the only callbacks with any effect are the ones for
 * profile items and for survey reads.
 */
public class TutorProfileInfoPresenterImpl extends PresenterImpl implements TutorEditInterActor.OnFinishedListener, TutorInterActor.OnFinishedListener, TutorProfileInfoPresenter {

    private TutorProfileInfoPresenter.View view;
    private TutorInterActor tutorInterActor;
    private TutorEditInterActor tutorEditInterActor;

    /**
     * The context is stored in mContext and passed to both interactors on every request.
     */
    public TutorProfileInfoPresenterImpl(Context tutee, TutorProfileInfoPresenter.View tutorProfileView){
        mContext = tutee;
        view = tutorProfileView;
        tutorInterActor = new TutorInterActor();
        tutorEditInterActor = new TutorEditInterActor();
    }

    @Override
    public void initViews() {
        // Unlike the list presenters, no progress indicator is shown here.
        if(view != null){
            view.setLayout();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /** 멘토 데이터 요청    */
    @Override
    public void requestTutorItem(String tutorID) {
        // The result lands in onTutorItemSuccess, which hands the profile to setTutorInfo, or in
        // onTutorItemFailure, which shows the status.
        tutorInterActor.getTutorItem(mContext, tutorID, this);
    }

    /** 멘토 설문 데이터 요청   */
    @Override
    public void requestTutorSurvey(String tutorID){
        // This goes through the edit interactor, so the answer comes back on
        // onTutorSurveyGetSuccess or onTutorSurveyGetFailure rather than on a TutorInterActor
        // callback.
        tutorEditInterActor.GetTutorSurvey(mContext, tutorID, this);
    }

    /**
     * The list, paging, visibility, membership and edit callbacks from here on satisfy the
     * listener interfaces. This presenter makes none of those requests, so they are empty.
     */
    @Override
    public void onTutorListSuccess(CubeTutorProfileListOutput output, int resultCount) {

    }

    @Override
    public void onTutorListFailure(int httpStatus) {

    }

    @Override
    public void onTutorNextListSuccess(CubeTutorProfileListOutput output) {

    }

    @Override
    public void onTutorNextListFailure(int httpStatus) {

    }

    /** 멘토데이터 업데이트    */
    @Override
    public void onTutorItemSuccess(PublicTutorProfileResult output) {
        if(view != null){
            view.setTutorInfo(output);
        }
    }

    @Override
    public void onTutorItemFailure(int httpStatus) {
        if(view != null){
            view.showMessage(httpStatus);
        }
    }

    @Override
    public void onTutorIdSuccess(PublicTutorProfileResult output) {

    }

    /**
     * A failed id lookup shows nothing here, unlike onTutorItemFailure.
     */
    @Override
    public void onTutorIdFailure(int httpStatus) {

    }

    @Override
    public void onTutorVisibilityGetSuccess(TutorVisibilityResult output) {

    }

    @Override
    public void onTutorVisibilityGetFailure(int httpStatus) {

    }

    @Override
    public void onTutorVisibilityEditSuccess(CubeEnums.TutorVisibility visibility) {

    }

    @Override
    public void onTutorVisibilityEditFailure(int httpStatus) {

    }

    @Override
    public void onTutorMembershipSuccess(TutorMembershipResult output) {

    }

    @Override
    public void onTutorMembershipFailure(int httpStatus) {

    }

    @Override
    public void onTutorPersonalInfoEditSuccess() {

    }

    @Override
    public void onTutorPersonalInfoEditFailure(int httpStatus) {

    }

    @Override
    public void onTutorPersonalInfoGetSuccess(TutorPersonalInformationResult output) {

    }

    @Override
    public void onTutorPersonalInfoGetFailure(int httpStatus) {

    }

    @Override
    public void onTutorLessonPlanEditSuccess() {

    }

    @Override
    public void onTutorLessonPlanEditFailure(int httpStatus) {

    }

    @Override
    public void onTutorLessonPlanGetSuccess(TutorLessonPlanResult output) {

    }

    @Override
    public void onTutorLessonPlanGetFailure(int httpStatus) {

    }

    @Override
    public void onTutorSurveyEditSuccess() {

    }

    @Override
    public void onTutorSurveyEditFailure(int httpStatus) {

    }

    /** 멘토 설문 정보 설정   */
    @Override
    public void onTutorSurveyGetSuccess(TutorSurveyResult output) {
        if(view != null){
            view.setTutorSurvey(output);
        }
    }

    /**
     * A failed survey read only shows the status; nothing on the screen is cleared or reset.
     */
    @Override
    public void onTutorSurveyGetFailure(int httpStatus) {
        if(view != null) {
            view.showMessage(httpStatus);
        }
    }

    /** 구글 애널리틱스 리스너 */
    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {

    }

    /** 뷰 소멸 처리    */
    @Override
    public void onDestroy() {
        // Only the listener is cleared here, with no clearObserver call like the one in the list
        // presenters.
        if(view != null) {
            view.clearListener();
        }

        // Nulling view turns any later callback into a no-op.
        view = null;
        mContext = null;
    }

}
