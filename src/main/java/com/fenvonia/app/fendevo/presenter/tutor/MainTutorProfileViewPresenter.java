/*
 * Declares the contract between the tutor or Bapuller profile screen and its presenter. The nested
 * View receives profile data, like state, tab-page switches, detail-view closing and messages. The
 * presenter side exposes requests for profile, like and counsel data, a scroll-listener setup and
 * tab-click handlers. The tutor path and the Bapuller path share one View, each with its own
 * setter.
 */
package com.fenvonia.app.fendevo.presenter.tutor;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestInput;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

/**
 * Tutor/Bapuller Profile View
 */

public interface MainTutorProfileViewPresenter extends Presenter {
    interface View {
        // SET LAYOUT
        void setLayout();

        // TUTOR INFO.
        void setTutorView(PublicTutorProfileResult tutorInfo);

        // BAPULLER INFO.
        void setBapullerView(BapullerProfileResult bapullerProfile);

        // SET PAGE
        void setScrollEventListener();

        void setPageDefault();

        void setPageInfo();

        void setPageQnA();

        void setPageTalk();

        // TUTOR LIKE INFO
        void setTutorLike(TutorLikeResult tutorLike);

        void clearListener();

        // CLOSE
        void closeBlackView();

        void closeCounselDetailView();

        void closeKakaoTalkDetailView();

        // SHOW ERROR MESSAGE
        void showMessage(String errorText);

        /**
         * Two overloads, one for display text and one for an integer code, so a caller can pass
         * whichever form its failure carries.
         */
        void showMessage(int errorCode);
    }

    @Override
    public void initViews();

    @Override
    public void onDestroy();

    void requestBapullerInfo(int bapullerId);

    void requestTutorInfo(String tutorId);

    /**
     * A single boolean selects the desired like state, so one entry point covers both setting and
     * clearing it.
     */
    void requestTutorLike(String tutorId, boolean isLike);

    void requestTutorLikeInfo(String tutorId);

    void requestSetScrollListener();

    // HEADER TAB CLICK EVENT
    void clickInfoTab();

    void clickQnATab();

    void clickTalkTab();

    // CALL COUNSEL REQUEST V2 API
    void requestCounsel(String tutorId, TutorCounselRequestInput input);
}
