package com.fenvonia.app.fendevo.presenter;

import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

/**
 * This is the contract for one tutor's profile screen. The profile and the survey are requested
 * separately by tutor ID.
 */
public interface TutorProfileInfoPresenter extends Presenter {

    /**
     * setTutorInfo and setTutorSurvey are separate calls, so the View must handle either result
     * arriving first.
     */
    interface View {

        /**
         * 레이아웃 설정
         */
        void setLayout();

        /**
         * 메시지 보여주기
         * @param resId
         */
        void showMessage(int resId);

        /**
         * 튜터 정보 적용
         *
         * @param result 튜터 정보
         */
        void setTutorInfo(PublicTutorProfileResult result);

        /**
         * Listener 지우기
         */
        void clearListener();

        /**
         * 설문지 정보 적용
         * @param result
         */
        void setTutorSurvey(TutorSurveyResult result);

    }

    /**
     * 튜터 데이터를 요청 합니다.
     * @param tutorId 튜터 ID
     */
    void requestTutorItem(String tutorId);

    /**
     * Loads the survey for the tutor, and the result is delivered through setTutorSurvey.
     */
    void requestTutorSurvey(String tutorId);

    /**
     * Redeclared from Presenter with no change in signature.
     */
    @Override
    void initViews();

    /**
     * Redeclared from Presenter with no change in signature.
     */
    @Override
    void onDestroy();

}
